#!/bin/bash
# Developer check: compiles every Kotlin and Java file of src/main/java and stubs/ (not stubs/server)
# with kotlinc and javac, ignoring the pom's exclusion list. Writes all errors to $CHECK_OUT/errors.txt
# and a count per file to $CHECK_OUT/by-file.txt (CHECK_OUT defaults to target/check).
# Run `mvn -B generate-sources` once first (AAR classes and R); again after adding resources.
cd "$(dirname "$0")/.."
exec 9>/tmp/gpsapp-build.lock; flock -s 9   # waits while a Maven run holds the lock exclusively
T=${CHECK_OUT:-target/check}
rm -rf "$T"; mkdir -p "$T/out" "$T/kt"
[ -f target/classpath.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test >/dev/null
CP=target/classes:$(tr ':' '\n' < target/classpath.txt | grep -v '\.aar$' | paste -sd: -)
R=~/.m2/repository/org/jetbrains
[ -f $R/kotlin/kotlin-compiler-embeddable/1.9.22/kotlin-compiler-embeddable-1.9.22.jar ] ||
  mvn -q -B dependency:get -Dartifact=org.jetbrains.kotlin:kotlin-compiler-embeddable:1.9.22 >/dev/null
KCP=$R/kotlin/kotlin-compiler-embeddable/1.9.22/kotlin-compiler-embeddable-1.9.22.jar:$R/kotlin/kotlin-stdlib/1.9.22/kotlin-stdlib-1.9.22.jar:$R/kotlin/kotlin-script-runtime/1.9.22/kotlin-script-runtime-1.9.22.jar:$(ls $R/kotlin/kotlin-reflect/*/kotlin-reflect-*.jar | head -1):$R/kotlin/kotlin-daemon-embeddable/1.9.22/kotlin-daemon-embeddable-1.9.22.jar:$(ls $R/intellij/deps/trove4j/*/trove4j-*.jar | head -1):$(ls $R/annotations/13.0/annotations-13.0.jar)
mkdir -p "$T/stubs-link"
java -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -nowarn -jvm-target 17 -cp "$CP" -d "$T/kt" \
  src/main/java $( [ -d stubs ] && find stubs -name '*.java' -not -path 'stubs/server/*' ) target/generated-sources/r > "$T/kotlin-errors.txt" 2>&1
find src/main/java stubs target/generated-sources/r -name '*.java' -not -path 'stubs/server/*' > "$T/sources.txt" 2>/dev/null
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -proc:none -implicit:none -d "$T/out" -cp "$T/kt:$CP" @"$T/sources.txt" > "$T/errors.txt" 2>&1
grep -E 'error:' "$T/kotlin-errors.txt" >> "$T/errors.txt"
grep -oE '^[^ :]+\.(java|kt):[0-9]+(:[0-9]+)?: error' "$T/errors.txt" | cut -d: -f1 | sort | uniq -c | sort -rn > "$T/by-file.txt"
echo "errors: $(grep -cE '\.(java|kt):[0-9]+(:[0-9]+)?: error' "$T/errors.txt") in $(wc -l < "$T/by-file.txt") files ($T/by-file.txt, errors.txt)"
