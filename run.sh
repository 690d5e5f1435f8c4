#!/usr/bin/env bash
# Starts one of High-D's programs: ./run.sh <main-class> [args]
# e.g. ./run.sh com.daltevex.application.high_d.High_D data.csv
set -e
cd "$(dirname "$0")"
if [ ! -f target/classpath.txt ] || [ pom.xml -nt target/classpath.txt ] || [ ! -d target/classes ]; then
    mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
fi
main="$1"
shift
exec java --add-exports java.base/sun.util.locale.provider=ALL-UNNAMED \
    -cp "target/classes:$(cat target/classpath.txt)" "$main" "$@"
