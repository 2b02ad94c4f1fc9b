/*
 * Builds a Submodule from values gathered by its Builder, which copies them into final fields
 * once, at build. The getters return those values as they were set. init forwards to the
 * Initializer if one was given, and Grand.register calls init right after adding the module.
 */
package me.ele.mt.grand;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * A Submodule put together from its parts; init hands on to the initializer.
 */
public class SubmoduleImpl extends Submodule {
    private final Context context;
    private final String name;
    private final String version;
    private final VersionProvider provider;
    private final Initializer initializer;

    /**
     * Copies the builder's values as they are, with no check, so an unset name, version or
     * provider is returned as null.
     */
    private SubmoduleImpl(Builder builder) {
        this.context = builder.context;
        this.name = builder.name;
        this.version = builder.version;
        this.provider = builder.provider;
        this.initializer = builder.initializer;
    }

    @NonNull
    @Override
    public String name() {
        return name;
    }

    @NonNull
    @Override
    public String version() {
        return version;
    }

    @NonNull
    @Override
    public VersionProvider provider() {
        return provider;
    }

    @NonNull
    @Override
    public Context context() {
        return context;
    }

    @Override
    public boolean acceptConfig() {
        // Every module built this way answers true; the builder has no setting for it.
        return true;
    }

    @Override
    public void init(@NonNull InitializerCoordinator coordinator) {
        // The initializer is optional; without one, registration only adds the module.
        if (initializer != null) {
            initializer.onInit(coordinator);
        }
    }

    /**
     * Only the context is required up front; every other value may be set in any order before
     * build.
     */
    public static class Builder {
        private final Context context;
        private String name;
        private String version;
        private VersionProvider provider;
        private Initializer initializer;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder nameAndVersion(String name, String version) {
            this.name = name;
            this.version = version;
            return this;
        }

        public Builder provider(VersionProvider provider) {
            this.provider = provider;
            return this;
        }

        public Builder initializer(Initializer initializer) {
            this.initializer = initializer;
            return this;
        }

        public SubmoduleImpl build() {
            return new SubmoduleImpl(this);
        }
    }
}
