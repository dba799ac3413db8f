#!/usr/bin/env bash
# Fetches the vendor scripts the views name from the npm registry (the package tarballs only) and
# puts them beside the app's own scripts in the build output: zxcvbn.js and tui-editor 1.4.10, with
# its images and the codemirror.css of the codemirror it depends on.
set -euo pipefail
out=target/classes/public/javascripts
work=target/npm
mkdir -p "$out/vendor/tui-editor/1.4.10" "$work"
fetch() { # name@version -> unpacked folder
  local dir="$work/${1//[@\/]/_}"
  if [ ! -d "$dir/package" ]; then
    mkdir -p "$dir"
    (cd "$dir" && npm pack --silent "$1" >/dev/null && tar xzf ./*.tgz)
  fi
  echo "$dir/package"
}
cp "$(fetch zxcvbn@4.4.2)/dist/zxcvbn.js" "$out/zxcvbn.js"
tui=$(fetch tui-editor@1.4.10)
cp "$tui"/dist/tui-editor-Editor-full.min.js "$tui"/dist/*.css "$tui"/dist/*.png "$out/vendor/tui-editor/1.4.10/"
cp "$(fetch codemirror@5.65.21)/lib/codemirror.css" "$out/vendor/tui-editor/1.4.10/"
