package com.lorvetro.mini.app.model;

import java.util.Set;

/**
 * Abstract only as a namespace. The nested holders are static and do not extend it.
 */
public abstract class RequestParams {

    /**
     * Contains a single String value
     */
    public static class SingleValueParams {

        public final String value;

        public SingleValueParams(String value) {
            this.value = value;
        }

    }


    /**
     * Contains a Set of String values
     */
    public static class SetValueParams {

        /**
         * The set is stored by reference, so later changes made by the caller show through here.
         */
        public final Set<String> values;

        public SetValueParams(Set<String> values) {
            this.values = values;
        }

    }
}
