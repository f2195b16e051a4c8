#!/usr/bin/env bash
# The start: builds the app and the start, then runs the app under Robolectric, driven by the
# commands in the given file (one a line) or, without a file, by standard input.
# Usage (from anywhere): bash start/run.sh [commands-file]
set -u
cmds=""
if [ -n "${1:-}" ]; then
  cmds="$(readlink -f -- "$1")"
  [ -f "$cmds" ] || { echo "start: no such command file: $1" >&2; exit 2; }
fi
cd "$(dirname "$(readlink -f -- "$0")")/.." || exit 2
log="$(mktemp)"
if ! mvn -q -B -DskipTests test-compile dependency:build-classpath \
    -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test </dev/null >"$log" 2>&1; then
  cat "$log" >&2
  rm -f "$log"
  echo "start: the build failed (mvn test-compile); nothing was run. See the messages above." >&2
  exit 1
fi
rm -f "$log"
exec java -Dfile.encoding=UTF-8 -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED -Dstart.commands="$cmds" \
  -cp "target/test-classes:target/classes:$(cat target/cp.txt)" org.junit.runner.JUnitCore start.AppStart
