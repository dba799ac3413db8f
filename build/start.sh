#!/usr/bin/env bash
# Builds the app and starts it with Play's production server on http://localhost:9000, beside the
# stand-ins for MongoDB (port 27017) and the X-Road security server (port 9100), see stubs/.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=runtime
cp="target/classes:$(cat target/classpath.txt)"
java -cp "$cp" stubs.MongoStandIn 27017 &
java -cp "$cp" stubs.XRoadStandIn 9100 stubs/xroad/registry.json &
trap 'kill $(jobs -p) 2>/dev/null' EXIT
java --add-opens java.base/java.lang=ALL-UNNAMED -cp "$cp" -Dhttp.port=9000 -Dpidfile.path=/dev/null -Dplay.server.dir=. play.core.server.ProdServerStart
