#!/usr/bin/env bash
# The start command: runs the app under Robolectric (BaseApplication, then the launcher activity)
# and prints what the screen shows; saves target/start-screen.png.
# usage: tools/start.sh [intent URI, e.g. 'aldano://...' or 'intent:#Intent;...;end'] [seconds]
set -euo pipefail
cd "$(dirname "$0")/.."
python3 tools/prepare.py
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx10g -Xss4m}"
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.intent="${1:-}" -Dstart.seconds="${2:-5}" -DtrimStackTrace=false
