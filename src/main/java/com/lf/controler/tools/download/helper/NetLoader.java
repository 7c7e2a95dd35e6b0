/*
 * Abstract loader subtype that declares four loading states: unloaded, loading, succeeded and
 * failed.
 */
package com.lf.controler.tools.download.helper;

public abstract class NetLoader extends LoaderBase {

    public enum EnumLoadingStatus
    {
        UnLoad, Loading, LoadSuccess, LoadFail
    }
}
