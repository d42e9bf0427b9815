#!/usr/bin/env bash
# Builds if needed, then runs the stand-in launcher with the mixin agent: ./run.sh <world> <player> | ./run.sh --data <folder>
set -euo pipefail
cd "$(dirname "$0")"
if [ ! -f target/classpath.txt ] || [ -n "$(find src stubs pom.xml -newer target/classpath.txt -print -quit)" ]; then
  mvn -q -B -DskipTests package >&2
fi
exec java -javaagent:target/skyblock-1.0-agent.jar=skyblock.mixins.json -cp "target/classes:$(cat target/classpath.txt)" standin.Launcher "$@"
