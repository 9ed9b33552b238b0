/* Stand-in for the MaterialShowcaseView library (not served by Maven Central): the outline drawn around a target. */
package uk.co.deanwild.materialshowcaseview.shape;

public interface Shape {
    int getWidth();

    int getHeight();
}
