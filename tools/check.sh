#!/bin/bash
# Developer check: compiles every Kotlin and Java file of src/main/java and stubs/ (not stubs/server)
# with kotlinc and javac, ignoring the pom's exclusion list. Writes all errors to $CHECK_OUT/errors.txt
# and a count per file to $CHECK_OUT/by-file.txt (CHECK_OUT defaults to target/check).
# Run `mvn -B generate-sources` once first (AAR classes and R); again after adding resources.
cd "$(dirname "$0")/.."
exec 9>/tmp/gpsapp-build.lock; flock -s 9   # waits while a Maven run holds the lock exclusively
T=${CHECK_OUT:-target/check}
rm -rf "$T"; mkdir -p "$T/out" "$T/kt"
[ -f target/classpath-main.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/classpath-main.txt -DincludeScope=compile >/dev/null
CP=target/classes:$(tr ':' '\n' < target/classpath-main.txt | grep -v '\.aar$' | paste -sd: -)
tools/kotlinc.sh "$T/kt" > "$T/kotlin-errors.txt"
find src/main/java stubs target/generated-sources/r -name '*.java' -not -path 'stubs/server/*' > "$T/sources.txt" 2>/dev/null
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -proc:none -implicit:none -d "$T/out" -cp "$T/kt:$CP" @"$T/sources.txt" > "$T/errors.txt" 2>&1
grep -E 'error:' "$T/kotlin-errors.txt" >> "$T/errors.txt"
grep -oE '^[^ :]+\.(java|kt):[0-9]+(:[0-9]+)?: error' "$T/errors.txt" | cut -d: -f1 | sort | uniq -c | sort -rn > "$T/by-file.txt"
echo "errors: $(grep -cE '\.(java|kt):[0-9]+(:[0-9]+)?: error' "$T/errors.txt") in $(wc -l < "$T/by-file.txt") files ($T/by-file.txt, errors.txt)"
