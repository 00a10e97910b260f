#!/usr/bin/env bash
# Runs the tests of the build list (optionally one test class: tools/test.sh LoginTest) in $BUILD_DIR.
set -uo pipefail
cd "$(dirname "$0")/.."
BUILD_DIR="${BUILD_DIR:-target/try}"
python3 tools/prepare.py --build-dir "$BUILD_DIR" || exit 1
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx5g -Xss4m}"
args=(-B -o -Dbuild.dir="$(realpath "$BUILD_DIR")" test)
[ $# -gt 0 ] && args+=(-Dtest="$1" -Dsurefire.failIfNoSpecifiedTests=false)
mvn "${args[@]}"
