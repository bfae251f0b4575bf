package com.drarorix.crowdcity.util;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.core.Assets;

public class ModelLoader {

    public static ModelInstance loadModel(String name) {
        // Each call makes a new instance, so setting the blending attribute here touches only this
        // one.
        ModelInstance model = new ModelInstance(Assets.instance.getModel(name));
        // 770 and 771 are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA, giving ordinary alpha blending.
        BlendingAttribute blendingAttribute = new BlendingAttribute(770, 771);
        model.materials.get(2).set(blendingAttribute);
        return model;
    }
}
