#!/bin/bash
# Developer step: compiles the build's Kotlin, Java and test files into a private folder and runs the given test
# classes with JUnit under Robolectric, without Maven (so several people can run tests at once).
# Usage: QT_OUT=target/qt-<name> tools/quicktest.sh com.example.SomeTest [more test classes]
# Needs `mvn -B generate-sources` (AAR classes, R, test_config.properties) and `mvn -B test-compile` run once.
cd "$(dirname "$0")/.."
exec 9>/tmp/gpsapp-build.lock; flock -s 9
T=${QT_OUT:-target/qt}
rm -rf "$T"; mkdir -p "$T/main" "$T/kt" "$T/test"
[ -f target/classpath.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -DincludeScope=test >/dev/null
CP=$(tr ':' '\n' < target/classpath.txt | grep -v '\.aar$' | paste -sd: -)
tools/kotlinc.sh "$T/kt" > "$T/kotlin.txt" || true
grep -q 'error:' "$T/kotlin.txt" && { cat "$T/kotlin.txt"; exit 1; }
python3 - "$T" <<'PY'
import os, re, sys
ex = set(re.findall(r'<exclude>([^<]+)</exclude>', open('pom.xml').read()))
ex = [re.compile('^' + re.escape(e).replace(r'\*\*', '.*').replace(r'\*', '[^/]*') + '$') for e in ex]
out = []
for root in ('src/main/java', 'stubs', 'target/generated-sources/r'):
    for d, _, fs in os.walk(root):
        for f in fs:
            if not f.endswith('.java'): continue
            p = os.path.join(d, f); rel = p[len(root) + 1:]
            if root != 'target/generated-sources/r' and any(e.match(rel) for e in ex): continue
            out.append(p)
open(sys.argv[1] + '/main.txt', 'w').write('\n'.join(out))
PY
javac -nowarn -encoding UTF-8 --release 17 -proc:none -implicit:none -d "$T/main" -cp "$T/kt:target/classes:$CP" @"$T/main.txt" 2>&1 | grep -E 'error|\.java' | head -30
find src/test/java stubs/server -name '*.java' > "$T/test.txt"
javac -nowarn -encoding UTF-8 --release 17 -proc:none -d "$T/test" -cp "$T/main:$T/kt:target/classes:$CP" @"$T/test.txt" 2>&1 | grep -E 'error|\.java' | head -30
cp -r src/test/resources/. "$T/test/" 2>/dev/null
java -Drobolectric.usePreinstrumentedJars=false -Xmx3g -cp "$T/test:$T/main:$T/kt:target/test-classes:target/classes:$CP" org.junit.runner.JUnitCore "$@"
