/*
 * Builds an immutable map from each enum constant's code to the constant. The protocol enums call
 * it from their static initialisation.
 */
package com.welviro.handsetmanagementtool.protocol;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public class EnumLookup {

  private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(EnumLookup.class);
  private EnumLookup() {
    //Don't instantiate me
  }

  public static final Map buildLookup(Class cls) {
    final ImmutableMap.Builder lookupBuilder = new ImmutableMap.Builder();
    for (Object o: cls.getEnumConstants()) {
      try {
        NameValue nameValueEnum = NameValue.class.cast(o);
        // getCode returns a byte, so the key is sign-extended: a code of 0xff becomes -1, and
        // lookups must use that value.
        int code = nameValueEnum.getCode();
        // If two constants share a code, build() throws IllegalArgumentException, because Guava's
        // ImmutableMap rejects duplicate keys.
        lookupBuilder.put(code, o);
      } catch (ClassCastException cce) {
        //So much for compile time generics...
        log.info("Couldn't cast to NameValueEnumeration - returning empty map - {}", cce);
        break;
      }
    }

    return lookupBuilder.build();
  }

}
