#!/usr/bin/env bash
# The one build command: prepares the libraries, resources and build list, then runs Maven.
# usage: tools/build.sh [maven goals and options]   (default: test)
set -euo pipefail
cd "$(dirname "$0")/.."
python3 tools/prepare.py
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx10g -Xss4m}"
if [ $# -eq 0 ]; then set -- test; fi
exec mvn -B "$@"
