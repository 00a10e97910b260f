/*
 * Sets theme ids and visibility on a component's sub views, which it finds by reflection. For each
 * declared field that carries @SubComponent and holds an IThingBaseConfig, it builds a theme id
 * from the component name and the annotation key and applies it. The view is shown only when
 * ComponentConfigLoader has config for that theme id and the component's layout content lists the
 * key. runCatching absorbs any error for a field, so the remaining fields are still processed.
 */
package com.calverex.smart.uibizcomponents

import android.view.View
import com.calverex.smart.uibizcomponents.api.IUiBizBase
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.basecontainer.bean.LayoutBean
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.widget.api.IThingBaseConfig

object ThingUiBizThemeConfig {

    /**
     * Apply the theme to the child views of this component dynamically.
     *
     * @param [iUiBizComponent] is the component whose annotated child views get the theme.
     */
    @JvmStatic
    fun themeBind(
        iUiBizComponent: IUiBizBase) {

        val componentName = iUiBizComponent.getComponentName()
        // declaredFields covers only fields declared on the concrete class, not inherited ones.
        val subViewFields = iUiBizComponent::class.java.declaredFields
        // 从component中拿到所有annotation标注的子view
        subViewFields.forEach { field ->
            if (field.isAnnotationPresent(SubComponent::class.java)) {
                val subComp = field.getAnnotation(SubComponent::class.java)
                subComp?.run {
                    kotlin.runCatching {
                        val key = this.key
                        // Private fields must be made accessible before field.get can read them.
                        if (!field.isAccessible) field.isAccessible = true
                        val value = field.get(iUiBizComponent)
                        if (value is IThingBaseConfig) {
                            // 用组件名和子view的key去指定style的key
                            val themeId = UIConfigUtil.getThemeId(componentName, key)
                            value.setThemeId(themeId)
                            // 控制子view的显隐
                            val hasConfigTag =
                                ComponentConfigLoader.hasThemeConfig(themeId)
                            val componentsConfigBean = UIConfigUtil.getComponentConfigBean(componentName)
                            // The layout JSON is converted again for every annotated field.
                            val layoutBean = componentsConfigBean?.layout?.toJavaObject(LayoutBean::class.java)
                            // A missing config bean, layout or content counts as false, which
                            // hides the view.
                            val hasPreviewTag = layoutBean?.content?.containsKey(key) ?: false
                            // Both checks must pass; for example, theme config present but the key
                            // absent from the layout content gives GONE. If the value is not a
                            // View, the cast throws and runCatching absorbs it, so the theme id
                            // stays set and the visibility is unchanged.
                            if (hasConfigTag && hasPreviewTag) {
                                (value as View).visibility = View.VISIBLE
                            } else {
                                (value as View).visibility = View.GONE
                            }
                        }
                    }
                }

            }
        }
    }
}
