#!/bin/sh
# Pins each resource that src/main/res defines to the id that R.java gives it ($BUILD_DIR/generated-res/values/public.xml),
# then links the resources with aapt for Robolectric. R.java stays the compiled R.
set -e
r=src/main/java/com/renlarel/shop/R.java res=src/main/res t=${BUILD_DIR:-target} out=$t/generated-res/values
mkdir -p "$out" "$res" $t/classes/com/android/tools
{
  find "$res" -type f ! -path '*/values*' | sed -E 's|.*/([a-z]+)(-[^/]*)?/([^/.]+)(\.9)?\.[^/]*$|\1 \3|'
  find "$res" -path '*/values*' -name '*.xml' -exec cat {} + | tr '>' '\n' |
    sed -nE 's/.*<(string-array|integer-array|string|color|dimen|style|array|attr|bool|integer|declare-styleable)[^<]* name="([^"]+)".*/\1 \2/p' |
    sed -E 's/^(string-array|integer-array) /array /; s/^declare-styleable .*//'
} | sort -u > $t/defined.txt
awk -v defs=$t/defined.txt '
  BEGIN { while ((getline l < defs) > 0) { split(l, a, " "); d[a[1] " " a[2]] = 1 }
          print "<resources>" }
  /public static final class / { t = $5; next }
  t != "" && /public static final int [A-Za-z0-9_]+=0x7f/ {
    split($5, kv, "="); n = kv[1]; v = kv[2]; sub(/;/, "", v)
    if (t == "id") print "<item type=\"id\" name=\"" n "\"/>"
    if (t == "id" || ((t " " n) in d)) print "<public type=\"" t "\" name=\"" n "\" id=\"" v "\"/>"
  }
  END { print "</resources>" }' "$r" > "$out/public.xml"
aapt package -f -M src/main/AndroidManifest.xml -S $t/generated-res -S "$res" $([ -d src/main/assets ] && echo -A src/main/assets) --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
case $t in /*) apk=$t/resources.ap_ ;; *) apk=$PWD/$t/resources.ap_ ;; esac
printf 'android_resource_apk=%s\n' "$apk" > $t/classes/com/android/tools/test_config.properties
