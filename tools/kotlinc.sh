#!/bin/bash
# Developer step: compiles every .kt file of src/main/java (seeing the Java sources of src/main/java and stubs/)
# with the Kotlin compiler Maven's kotlin plugin uses, into the folder given ($1). Errors go to stdout.
cd "$(dirname "$0")/.."
OUT=$1
[ -f target/classpath-main.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/classpath-main.txt -DincludeScope=compile >/dev/null
CP=target/classes:$(tr ':' '\n' < target/classpath-main.txt | grep -v '\.aar$' | paste -sd: -)
R=~/.m2/repository/org/jetbrains
[ -f $R/kotlin/kotlin-compiler-embeddable/1.9.22/kotlin-compiler-embeddable-1.9.22.jar ] ||
  mvn -q -B dependency:get -Dartifact=org.jetbrains.kotlin:kotlin-compiler-embeddable:1.9.22 >/dev/null
KCP=$R/kotlin/kotlin-compiler-embeddable/1.9.22/kotlin-compiler-embeddable-1.9.22.jar:$R/kotlin/kotlin-stdlib/1.9.22/kotlin-stdlib-1.9.22.jar:$R/kotlin/kotlin-script-runtime/1.9.22/kotlin-script-runtime-1.9.22.jar:$(ls $R/kotlin/kotlin-reflect/*/kotlin-reflect-*.jar | head -1):$R/kotlin/kotlin-daemon-embeddable/1.9.22/kotlin-daemon-embeddable-1.9.22.jar:$(ls $R/intellij/deps/trove4j/*/trove4j-*.jar | head -1):$(ls $R/annotations/13.0/annotations-13.0.jar)
mkdir -p "$OUT"
java -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -nowarn -jvm-target 17 -cp "$CP" -d "$OUT" \
  src/main/java $( [ -d stubs ] && find stubs -name '*.java' -not -path 'stubs/server/*' ) target/generated-sources/r 2>&1
