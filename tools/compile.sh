#!/usr/bin/env bash
# Compiles stubs/ + build-list.txt + the paths given (folders or files under src/main/java) into
# $BUILD_DIR (default target/try) and prints the compiler's errors. For trying files before they
# join build-list.txt.
set -uo pipefail
cd "$(dirname "$0")/.."
BUILD_DIR="${BUILD_DIR:-target/try}"
python3 tools/prepare.py --build-dir "$BUILD_DIR" "$@" || exit 1
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx5g -Xss4m}"
out="$(realpath "$BUILD_DIR")"
mvn -B -o -q -Dbuild.dir="$out" compile > "$out/compile.log" 2>&1
status=$?
grep -E '^(\[ERROR\]|e: |ERROR)' "$out/compile.log" \
  | grep -v -E 'Failed to execute goal|To see the full|Re-run Maven|For more information|Help 1|^\[ERROR\] *$|^\[ERROR\] -> ' \
  | sed "s|$out/list-src/|src/main/java/|g" | head -"${MAX_ERRORS:-400}"
if [ "$status" -ne 0 ] && ! grep -qE '^\[ERROR\] (file:|/)' "$out/compile.log"; then tail -20 "$out/compile.log"; fi
[ "$status" -eq 0 ] && echo "COMPILED OK" || echo "COMPILE FAILED"
exit $status
