/*
 * Stand-in for ML Kit's RemoteModel (com.google.mlkit.common.model): a model that
 * RemoteModelManager downloads and deletes. In the stand-in a model is "on the device" when the
 * local tool behind it can serve it (see TranslateRemoteModel).
 */
package com.google.mlkit.common.model;

import androidx.annotation.NonNull;

public abstract class RemoteModel {
    private final String modelName;

    protected RemoteModel(@NonNull String modelName) {
        this.modelName = modelName;
    }

    @NonNull
    public String getModelName() {
        return modelName;
    }

    /** Stand-in only: whether the local tool behind the model can serve it. */
    protected abstract boolean isInstalled();

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((RemoteModel) o).modelName.equals(modelName);
    }

    @Override
    public int hashCode() {
        return modelName.hashCode();
    }
}
