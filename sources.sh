#!/usr/bin/env bash
# Lays out the compiled source tree: src/main/java less the first-commit files the pom
# still leaves out (its <excluded.sources> list), plus stubs/ (stand-ins for outside
# services). Called by exec-maven-plugin in generate-sources.
#
#   sources.sh BASEDIR OUTDIR "EXCLUDED LIST"   (paths relative to src/main/java)
set -euo pipefail
BASE=$1 OUT=$2
rm -rf "$OUT"; mkdir -p "$OUT"
printf '%s\n' "$3" | sed 's/^[[:space:]]*//; s/[[:space:]]*$//' | grep . > "$OUT.excluded" || true
for root in src/main/java stubs; do
  [ -d "$BASE/$root" ] || continue
  (cd "$BASE/$root" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##') \
    | { grep -vxF -f "$OUT.excluded" || true; } | while read -r f; do
      mkdir -p "$OUT/$(dirname "$f")"; ln -s "$BASE/$root/$f" "$OUT/$f"
    done
done
echo "sources.sh: $(find "$OUT" -type l | wc -l) files, $(wc -l < "$OUT.excluded") left out"
