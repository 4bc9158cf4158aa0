/*
 * Writes this node's value and flag into a ScrollData, updating the incoming one in place when
 * data is a ScrollData and creating a new one for null or any other type.
 */
package unnamed;

public final class ScrollStateModifier extends BaseLayout implements ModifyNode {
    public boolean flag;
    public float value;

    @Override
    public final Object modify(Object data) {
        ScrollData scrollData;
        if (data instanceof ScrollData) {
            scrollData = (ScrollData) data;
        } else {
            scrollData = null;
        }

        if (scrollData == null) {
            scrollData = new ScrollData();
            scrollData.value = 0f;
            scrollData.flag = true;
        }

        scrollData.value = value;
        scrollData.flag = flag;

        return scrollData;
    }
}
