#!/usr/bin/env python3
"""The committed R.java keeps its ids.
usage: app_r.py public <R.java> <res dir>     writes values/public.xml, which a public.xml that pins every entry to its R.java id (but
                                              anim: aapt1 wants type 1 to be attr, so anim takes the id aapt gives)
       app_r.py check <R.java> <R.txt>         fails where R.java and the linked resources disagree"""
import glob, re, sys
def read_r(path):
    r, cur = {}, None
    for line in open(path):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            cur = m.group(1)
        m = re.match(r'\s*public static (?:final )?int (\w+) = (\d+);', line)
        if m:
            r[(cur, m.group(1))] = int(m.group(2))
    return r
mode, rjava, other = sys.argv[1:4]
r = read_r(rjava)
if mode == 'public':
    # R.java writes a style Theme.X as Theme_X, and a string a.b as a_b
    dotted = {(t, n.replace('.', '_')): n for v in glob.glob(other + '/values*/*.xml')
              for t, n in re.findall(r'<(style|string)\s+name="([^"]+)"', open(v, encoding='utf-8').read())}
    with open(other + '/values/public.xml', 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for (typ, name), value in sorted(r.items(), key=lambda e: e[1]):
            if typ != 'anim':
                f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (typ, dotted.get((typ, name), name), value))
        f.write('</resources>\n')
else:
    linked = {}
    for line in open(other):
        kind, typ, name, value = line.rstrip('\n').split(' ', 3)
        if kind == 'int':
            linked[(typ, name)] = int(value, 16)
    bad = ['%s.%s: R.java %s, resources %s' % (t, n, hex(v), hex(linked[(t, n)]) if (t, n) in linked else 'none')
           for (t, n), v in sorted(r.items()) if linked.get((t, n)) != v]
    if bad:
        sys.exit('R.java does not match the resources:\n' + '\n'.join(bad))
