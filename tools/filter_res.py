#!/usr/bin/env python3
"""Copy AAR res dirs, rewriting what aapt1 cannot read.
usage: filter_res.py <aars-dir> <out-dir> [--fw-attrs FILE] [--max-api N] [--app-res DIR]
 - <id name=x/>            -> <item type="id" name="x"/>
 - <macro name=N>V</macro> -> removed; @macro/N replaced by V
 - <font name=x>V</font>    -> <item name="x" type="font">V</item>
 - duplicate <attr> inside one declare-styleable -> first kept; format= dropped on android:X attrs
 - --max-api N: resource dirs qualified -vM with M>N are dropped
 - --fw-attrs FILE: android:X attrs that the framework lacks are dropped
 - --fw-res FILE: @android:color/X unknown to the framework -> #FF808080
 - every @+id/x seen in any lib (and --app-res) xml gets an <item type="id"> in _ids/res/values/ids.xml
"""
import os,re,sys,shutil,glob,html,argparse
ap=argparse.ArgumentParser(); ap.add_argument('aars'); ap.add_argument('out')
ap.add_argument('--fw-attrs'); ap.add_argument('--fw-res'); ap.add_argument('--max-api',type=int); ap.add_argument('--app-res',action='append',default=[])
a=ap.parse_args()
fw=set(open(a.fw_attrs).read().split()) if a.fw_attrs else None
fwres=set(open(a.fw_res).read().split()) if a.fw_res else None
stats={}
def bump(k,n=1): stats[k]=stats.get(k,0)+n
shutil.rmtree(a.out,ignore_errors=True)
allids=set()
def collect_ids(s):
    allids.update(re.findall(r'@\+id/([\w.]+)',s))
for r in a.app_res:
    for root,_,fs in os.walk(r):
        for f in fs:
            if f.endswith('.xml'): collect_ids(open(os.path.join(root,f),encoding='utf-8').read())
for d in sorted(glob.glob(a.aars+'/*/')):
    name=os.path.basename(d.rstrip('/'))
    res=os.path.join(d,'res')
    if not os.path.isdir(res) or not os.listdir(res): continue
    dst=os.path.join(a.out,name); shutil.copytree(res,os.path.join(dst,'res'))
    shutil.copy(os.path.join(d,'AndroidManifest.xml'),dst)
    if os.path.exists(os.path.join(d,'R.txt')): shutil.copy(os.path.join(d,'R.txt'),dst)
    if a.max_api:
        for sub in os.listdir(os.path.join(dst,'res')):
            m=re.search(r'-v(\d+)$',sub)
            if m and int(m.group(1))>a.max_api:
                bump('dropped-dir-files',len(os.listdir(os.path.join(dst,'res',sub)))); shutil.rmtree(os.path.join(dst,'res',sub))
    files=[os.path.join(r,f) for r,_,fs in os.walk(os.path.join(dst,'res')) for f in fs if f.endswith('.xml')]
    macros={}
    for f in files:
        if '/values' in f:
            s=open(f,encoding='utf-8').read()
            for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>',s,re.S): macros[m.group(1)]=html.unescape(m.group(2).strip())
    for _ in range(5):
        for k,v in macros.items():
            macros[k]=re.sub(r'@macro/([\w.]+)',lambda m:macros.get(m.group(1),m.group(0)),v)
    for f in files:
        s=open(f,encoding='utf-8').read(); o=s
        if '/values' in f:
            s,n=re.subn(r'<id name="([^"]+)"\s*/>',r'<item type="id" name="\1"/>',s); bump('id-tag',n)
            s,n=re.subn(r'<id name="([^"]+)"\s*>\s*</id>',r'<item type="id" name="\1"/>',s); bump('id-tag',n)
            s,n=re.subn(r'<font name="([^"]+)">([^<]*)</font>',r'<item name="\1" type="font">\2</item>',s); bump('font-tag',n)
            s,n=re.subn(r'<dimen name="([^"]+)">([^<]*%)</dimen>',r'<item name="\1" type="dimen">\2</item>',s); bump('dimen-fraction',n)
            s,n=re.subn(r'\s*<macro name="[^"]+">.*?</macro>','',s,flags=re.S); bump('macro-def',n)
            def dedupe(m):
                seen=set(); lines=[]
                for at in re.finditer(r'<attr\b[^>]*?\bname="([^"]+)"[^>]*?(?:/>|>.*?</attr>)',m.group(2),re.S):
                    nm=at.group(1); txt=at.group(0)
                    if nm in seen: bump('dup-styleable-attr'); continue
                    if nm.startswith('android:'):
                        if fw is not None and nm[8:] not in fw: bump('drop-styleable-android-attr'); continue
                        if txt!='<attr name="%s"/>'%nm: bump('android-attr-format-dropped'); txt='<attr name="%s"/>'%nm
                    seen.add(nm); lines.append(txt)
                return m.group(1)+'\n'+'\n'.join(lines)+'\n'+m.group(3)
            s=re.sub(r'(<declare-styleable\b[^>]*[^/>]>)(.*?)(</declare-styleable>)',dedupe,s,flags=re.S)
            if fw is not None:
                def dropitem(m):
                    if m.group(1)[8:] not in fw: bump('drop-style-item'); return ''
                    return m.group(0)
                s=re.sub(r'\s*<item name="(android:[\w]+)"[^>]*?(?:/>|>.*?</item>)',dropitem,s,flags=re.S)
        elif fw is not None:
            def dropattr(m):
                if m.group(1) not in fw: bump('drop-xml-android-attr'); return ''
                return m.group(0)
            s=re.sub(r'\s+android:(\w+)="[^"]*"',dropattr,s)
        if fwres is not None:
            def fixref(m):
                if m.group(1)+'/'+m.group(2) in fwres: return m.group(0)
                if m.group(1)=='color': bump('fw-color-ref-replaced'); return '#FF808080'
                raise SystemExit('unknown framework ref '+m.group(0)+' in '+f)
            s=re.sub(r'@android:(\w+)/(\w+)',fixref,s)
        if macros:
            s,n=re.subn(r'@macro/([\w.]+)',lambda m:macros.get(m.group(1),m.group(0)),s); bump('macro-use',n)
        collect_ids(s)
        if s!=o: open(f,'w',encoding='utf-8').write(s)
os.makedirs(os.path.join(a.out,'_ids/res/values'))
open(os.path.join(a.out,'_ids/AndroidManifest.xml'),'w').write('<manifest package="_ids"/>')
open(os.path.join(a.out,'_ids/res/values/ids.xml'),'w').write('<resources>\n'+''.join('<item type="id" name="%s"/>\n'%i for i in sorted(allids))+'</resources>\n')
print(stats, 'ids', len(allids))
