#!/usr/bin/env bash
# Compiles stubs/ + build-list.txt + the paths given (folders or files under src/main/java) into
# $BUILD_DIR (default target/try) and prints the compiler's errors. For trying files before they
# join build-list.txt.
set -uo pipefail
cd "$(dirname "$0")/.."
BUILD_DIR="${BUILD_DIR:-target/try}"
python3 tools/prepare.py --build-dir "$BUILD_DIR" "$@" || exit 1
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx5g -Xss4m}"
mvn -B -o -q -Dbuild.dir="$(realpath "$BUILD_DIR")" compile 2>&1 | grep -E '^(\[ERROR\]|e: |ERROR)' | grep -v -E 'Failed to execute goal|To see the full|Re-run Maven|For more information|Help 1|^\[ERROR\] *$|^\[ERROR\] -> ' | sed "s|$(realpath "$BUILD_DIR")/list-src/|src/main/java/|g" | head -${MAX_ERRORS:-400}
status=${PIPESTATUS[0]}
[ "$status" -eq 0 ] && echo "COMPILED OK" || echo "COMPILE FAILED"
exit $status
