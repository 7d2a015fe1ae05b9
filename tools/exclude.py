#!/usr/bin/env python3
"""Developer step: finds the Java files that don't compile yet and writes them into the pom's exclusion
list (between EXCLUDED-BEGIN and EXCLUDED-END). It compiles the rest with javac, adds every file with an
error to the list, and repeats until the rest compiles. Needs `mvn -B generate-sources` run once.
Usage: tools/exclude.py [--dry]"""
import os, re, subprocess, sys
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
if not os.path.exists('target/classpath-main.txt'):
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=target/classpath-main.txt', '-DincludeScope=compile'], check=True)
cp = 'target/classes:' + ':'.join(p for p in open('target/classpath-main.txt').read().strip().split(':') if not p.endswith('.aar'))
roots = ['src/main/java', 'stubs']
files = []
for r in roots + ['target/generated-sources/r']:
    for d, _, fs in os.walk(r):
        if d.startswith('stubs/server'):
            continue
        files += [os.path.join(d, f) for f in fs if f.endswith('.java')]
excluded = set()
os.makedirs('target/exclude', exist_ok=True)
kt = subprocess.run(['tools/kotlinc.sh', 'target/exclude/kt'], capture_output=True, text=True).stdout
if 'error:' in kt:
    sys.exit('Kotlin files do not compile:\n' + kt)
cp = 'target/exclude/kt:' + cp
while True:
    todo = [f for f in files if f not in excluded]
    open('target/exclude/sources.txt', 'w').write('\n'.join(todo))
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '--release', '17', '-proc:none',
                        '-implicit:none', '-d', 'target/exclude/out', '-cp', cp, '@target/exclude/sources.txt'],
                       capture_output=True, text=True)
    bad = set(m.group(1) for m in re.finditer(r'^(\S.*?\.java):\d+: error', r.stdout + r.stderr, re.M))
    if r.returncode == 0:
        break
    if not bad:
        sys.exit(r.stdout + r.stderr)
    excluded |= bad
    print(f'{len(excluded)} excluded', file=sys.stderr)
rel = sorted(next(f[len(root) + 1:] for root in roots if f.startswith(root + '/')) for f in excluded)
print(f'{len(rel)} files excluded, {len(files) - len(rel)} compile')
if '--dry' in sys.argv:
    print('\n'.join(rel)); sys.exit()
pom = open('pom.xml').read()
block = ''.join(f'            <exclude>{f}</exclude>\n'.replace('$$', '*') for f in rel)  # Maven reads $$ as $
pom = re.sub(r'(<!-- EXCLUDED-BEGIN[^\n]*\n)(.*?)(\s*<!-- EXCLUDED-END)', lambda m: m.group(1) + block.rstrip('\n') + m.group(3), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
