package app.listener;

import android.widget.EditText;
import android.widget.Spinner;

/**
 * Row actions of the SKU box lists (SkuAdapter, PrepopulatedSkuAdapter) on the MPS details screen:
 * editing hands over the row's views, delete and update hand over the row's values and a tag
 * ("Delete" / "Update").
 */
public interface BoxActionListener {

    /** A SKU row is to be edited; its spinners and fields are passed so they can be enabled. */
    void enableSkuEditing(int selectedPosition, Spinner skuCodeEdit, Spinner skuName, EditText skuSizeEdit,
                          EditText skuColorEdit, EditText skuDimensionUnitEdit, EditText skuWeightUnitEdit,
                          EditText skuCustRemarkEdit, EditText skuLengthEdit);

    /** A prepopulated SKU row is to be edited. */
    void enableBoxEditing(int position, EditText skuBoxNumberEdit, EditText skuBoxTypeEdit, EditText skuBoxMaterialEdit,
                          EditText skuBoxLengthEdit, EditText skuBoxWidthEdit, EditText skuBoxHeightEdit);

    /** A SKU row is saved with its values. */
    void onAddSkuRequested(int position, int quantity, int pieceCount, String typeName, String category,
                           String skuCode, String skuName, String color, String size, String boxType, String hsnCode,
                           String description);

    /** A SKU row is to be deleted. */
    void onCancelDeliveryRequested(int position, int quantity, int pieceCount, String typeName, String category,
                                   String skuCode, String skuName, String color, String size, String boxType,
                                   String hsnCode, String description);

    /** A prepopulated SKU row is saved with its values. */
    void onSaveSkuRequested(int position, String length, String width, String height, String weight, String quantity,
                            String hsnCode, String productType, String boxType, String otherProductType,
                            String otherBoxType, String action);

    /** A prepopulated SKU row is to be deleted. */
    void onCancelSkuRequested(int position, String boxType, String productType, String skuTypeEdit,
                              String materialEditText, String categoryEditText, String dimensionUnit, String weightUnit,
                              String lengthUnit, String breadthUnit, String heightUnit, String itemDescription);
}
