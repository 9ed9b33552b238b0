/* Stand-in for the MaterialShowcaseView library (not served by Maven Central): the look of the steps. */
package uk.co.deanwild.materialshowcaseview;

import uk.co.deanwild.materialshowcaseview.shape.Shape;

public class ShowcaseConfig {

    private long delay;
    private Shape shape;

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public Shape getShape() {
        return shape;
    }
}
