/*
 * Creates a new ModelInstance from a model held by Assets and sets alpha blending on its third
 * material, so every model loaded here needs at least three materials.
 */
package com.drarorix.crowdcity.util;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.core.Assets;

public class ModelLoader {

    public static ModelInstance loadModel(String name) {
        ModelInstance model = new ModelInstance(Assets.instance.getModel(name));
        BlendingAttribute blendingAttribute = new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        model.materials.get(2).set(blendingAttribute);
        return model;
    }
}
