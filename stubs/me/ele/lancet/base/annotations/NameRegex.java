// Stand-in for Lancet's @NameRegex (the maker's weaving library, not rebuilt here); nothing reads it.
package me.ele.lancet.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface NameRegex {
    String value();
}
