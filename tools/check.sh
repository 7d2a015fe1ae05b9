#!/bin/bash
# Developer check: compiles every Java file of src/main/java and stubs/ (not stubs/server) with javac,
# ignoring the pom's exclusion list, and writes all errors to target/check/errors.txt and a count per
# file to target/check/by-file.txt. Run `mvn -B generate-sources` once first (AAR classes and R).
# Usage: tools/check.sh [extra javac source files or @argfiles]
cd "$(dirname "$0")/.."
T=target/check
mkdir -p $T/out
[ -f target/classpath.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test >/dev/null
CP=target/classes:$(tr ':' '\n' < target/classpath.txt | grep -v '\.aar$' | paste -sd: -)
{ find src/main/java stubs target/generated-sources/r -name '*.java' -not -path 'stubs/server/*'; } > $T/sources.txt
rm -rf $T/out; mkdir -p $T/out
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -proc:none -implicit:none -d $T/out -cp "$CP" @$T/sources.txt "$@" > $T/errors.txt 2>&1
grep -E '^[^ ].*\.java:[0-9]+: error' $T/errors.txt | cut -d: -f1 | sort | uniq -c | sort -rn > $T/by-file.txt
echo "errors: $(grep -cE '\.java:[0-9]+: error' $T/errors.txt) in $(wc -l < $T/by-file.txt) files (target/check/by-file.txt, errors.txt)"
