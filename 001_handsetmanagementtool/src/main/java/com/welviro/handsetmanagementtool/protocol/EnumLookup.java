package com.welviro.handsetmanagementtool.protocol;

import com.a.a.b.t;

import java.util.Map;

public class EnumLookup {

  private static final org.c.b_2 log = org.c.c_2.a(EnumLookup.class);
  private EnumLookup() {
    //Don't instantiate me
  }

  public static final Map buildLookup(Class cls) {
    final t lookupBuilder = new t();
    for (Object o: cls.getEnumConstants()) {
      try {
        NameValue nameValueEnum = NameValue.class.cast(o);
        int code = nameValueEnum.getCode();
        lookupBuilder.a(code, o);
      } catch (ClassCastException cce) {
        //So much for compile time generics...
        log.b("Couldn't cast to NameValueEnumeration - returning empty map - {}", cce);
        break;
      }
    }

    return lookupBuilder.a();
  }

}
