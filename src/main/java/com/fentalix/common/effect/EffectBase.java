package com.fentalix.common.effect;

import android.content.Context;

/**
 * Each subclass calls init from its constructor, so init runs before subclass field initializers
 * assign their values.
 */
public abstract class EffectBase {
    
    /**
     * 按照之前的参数重新初始化效果
     * @param c Context对象
     */
    public abstract void reload(Context c);
    
    /**
     * 因初始化使用的变量全都在堆中，所以在GC的时候会自动释放
     * 内部的子对象应该由子类在此方法中做回收处理
     */
    @Override
    public abstract void finalize();
    
    /**
     * 创建对象时初始化
     * @param c Context对象
     */
    protected abstract void init(Context c);
}
