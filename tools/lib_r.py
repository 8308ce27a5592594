#!/usr/bin/env python3
"""Writes the R class of each library: the symbols of the library's own R.txt, with the values that
aapt gave them in the linked app (R.txt of the app).
usage: lib_r.py <app R.txt> <dir of libraries, each with AndroidManifest.xml and R.txt> <out dir>"""
import os, re, sys, glob
app, libs, out = sys.argv[1:4]
values = {}
for line in open(app):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    values[(typ, name)] = (kind, value)
for d in sorted(glob.glob(libs + '/*/')):
    rtxt = os.path.join(d, 'R.txt')
    if not os.path.exists(rtxt) or not os.path.getsize(rtxt):
        continue
    pkg = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml')).read()).group(1)
    types = {}
    for line in open(rtxt):
        parts = line.split(' ', 3)
        if len(parts) < 3:
            continue
        typ, name = parts[1], parts[2]
        v = values.get((typ, name))
        if v is None and typ == 'styleable':
            # android: attrs that the framework lacks were dropped from the styleable; index of the own attr
            v = values.get((typ, name.replace('_android_', '_', 1)))
        if v is None:
            continue
        kind, value = v
        decl = 'public static int[] %s = %s;' % (name, value) if kind == 'int[]' else 'public static int %s = %s;' % (name, value)
        types.setdefault(typ, []).append(decl)
    path = os.path.join(out, pkg.replace('.', '/'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % pkg)
        for typ, decls in types.items():
            f.write('  public static final class %s {\n    %s\n  }\n' % (typ, '\n    '.join(decls)))
        f.write('}\n')
