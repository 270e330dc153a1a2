#!/bin/sh
# Builds librtk-hearing-aid.so (the replacement of the native library rtk-hearing-aid) into $1.
set -e
out=${1:?usage: build.sh OUTPUT_DIR}
if [ -z "$JAVA_HOME" ]; then
    JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
fi
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$out/librtk-hearing-aid.so" "$(dirname "$0")/rtk_hearing_aid.c" -lm
