#!/usr/bin/env python3
"""Puts back into aapt's R classes the framework attributes that unpack_aars.py dropped from the
libraries' styleables because the API 29 framework-res.apk lacks them (e.g. androidx.core reads
R.styleable.ColorStateListItem_android_lStar). Each one's id goes into the styleable's array in
id order, its index field is added, and the indexes after it move up by one.
Usage: restore_framework_attrs.py R_SOURCE_DIR FRAMEWORK_ATTRS_TXT
"""
import os, re, sys

r_src, listing = sys.argv[1], sys.argv[2]
attrs = [line.split() for line in open(listing) if line.strip()]

for root, _, names in os.walk(r_src):
    for name in names:
        if name != "R.java":
            continue
        path = os.path.join(root, name)
        text = open(path, encoding="utf-8").read()
        for styleable, attr, attr_id in attrs:
            array = re.search(r"(public static final int\[\] %s = \{)([^}]*)(\};)" % styleable, text)
            if not array:
                continue
            ids = [int(i, 16) for i in re.findall(r"0x[0-9a-fA-F]+", array.group(2))]
            position = sum(1 for i in ids if i < int(attr_id))
            ids.insert(position, int(attr_id))
            body = "\n            " + ", ".join("0x%08x" % i for i in ids) + "\n        "
            text = text[:array.start(2)] + body + text[array.end(2):]

            def shift(field):
                index = int(field.group(2))
                return "%s%d;" % (field.group(1), index + 1 if index >= position else index)
            text = re.sub(r"(public static final int %s_\w+ = )(\d+);" % styleable, shift, text)
            text = text.replace("public static final int %s_" % styleable,
                                "public static final int %s_android_%s = %d;\n        public static final int %s_"
                                % (styleable, attr, position, styleable), 1)
        open(path, "w", encoding="utf-8").write(text)
