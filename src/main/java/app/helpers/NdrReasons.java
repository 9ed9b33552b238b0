/*
 * Reads one JSON document of reason lists kept in the default shared preferences and turns named
 * arrays in it into Node lists for pickers and forms. parseReasonsForKey is the common entry: it
 * parses the stored text, records the document's configVersionNumber, and hands the array to
 * parseIdProofs or parseNdrReasons. The many getters name a key and either return that list whole
 * or narrow it with retainByCodes and the removal helpers, driven by active and default code
 * arrays from callers. Payment modes are read from a nested paymentOptions object instead.
 * saveNdrList must have stored the document first; until then every parse of the stored text
 * fails.
 */
package app.helpers;

import android.content.Context;
import android.preference.PreferenceManager;

import data.Node;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NdrReasons {

    /**
     * Preference key holding the raw JSON text that every parse in this class starts from.
     */
    private static final String PREFKEY_NDRLIST = "ndrlist";
    /**
     * Preference key for the config version that parseReasonsForKey copies out of the JSON.
     */
    private static final String PREFKEY_CONFIG_VERSION_NO = "config_version_no";

    /**
     * Gives an empty string when nothing was saved, which makes the JSONObject constructors in the
     * callers throw JSONException.
     */
    public static String getSavedNdrList(Context context) {
        String listString = PreferenceManager.getDefaultSharedPreferences(context).getString(PREFKEY_NDRLIST, "");
        return listString;
    }

    /**
     * apply() writes to disk in the background but updates the in-memory preferences at once, so a
     * parse right after this call already sees the new text.
     */
    public static void saveNdrList(Context context, String listString) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREFKEY_NDRLIST, listString).apply();
    }

    /**
     * Returns -1 until some parseReasonsForKey call has got past reading its key; after that it is
     * 0 when the document has no configVersionNumber, since optInt falls back to 0.
     */
    public static int getConfigVersionNo(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREFKEY_CONFIG_VERSION_NO, -1);
    }

    /**
     * Returns null when the saved text is not a JSON object or has no array under key, because
     * getJSONArray throws and the catch converts that to null. The two ID-proof keys are matched
     * ignoring case and go to parseIdProofs; every other key goes through parseNdrReasons with
     * fitterEditable false, which drops reasons whose ConfigSetting.isRTONotify is true.
     */
    public static ArrayList<Node> parseReasonsForKey(Context context, String key) {
        try {
            JSONObject mainObject = new JSONObject(getSavedNdrList(context));
            JSONArray ndrReasons = mainObject.getJSONArray(key);
            JSONArray idProofReasons = mainObject.getJSONArray(key);
            int configVersionNo = mainObject.optInt("configVersionNumber");
            // Stored on each successful key lookup and before dispatch, so the version is written
            // even when the element parse afterwards returns null.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(PREFKEY_CONFIG_VERSION_NO, configVersionNo).apply();

            if (key.equalsIgnoreCase("IDproof"))
                return parseIdProofs(ndrReasons);
            else if (key.equalsIgnoreCase("RBLIDProof"))
                return parseIdProofs(idProofReasons);
            else
                return parseNdrReasons(ndrReasons, false);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * With no active codes, returns the whole rp_ndr_status_code list. Otherwise keeps only the
     * codes in ndrDefaultArray (or everything when that is empty) and then removes the active
     * ones; e.g. default {A,B,C} and active {B} gives [A,C].
     */
    public static ArrayList<Node> getRpNdrReasons(Context context, String[] ndrActiveArray, String[] ndrDefaultArray) {
        ArrayList<Node> ndrActiveReasons;

        if (ndrActiveArray.length == 0) {
            ndrActiveReasons = getNdrStatusCodes(context);
        } else {
            ndrActiveReasons = getRpNdrReasonsFiltered(context, ndrDefaultArray);
            excludeReasonCodes(context, ndrActiveReasons, toList(ndrActiveArray));
        }
        return ndrActiveReasons;
    }

    /**
     * Same two-step selection as getRpNdrReasons, applied to the reverse_qc_status_code list: keep
     * the default codes, then drop the active ones.
     */
    public static ArrayList<Node> getReverseQcReasons(Context context, String[] statusCodeActiveArray, String[] statusCodeDefaultArray) {
        ArrayList<Node> reverseQcStatusCodes;

        if (statusCodeActiveArray.length == 0) {
            reverseQcStatusCodes = getReverseQcStatusCodes(context);
        } else {
            reverseQcStatusCodes = getReverseQcReasonsFiltered(context, statusCodeDefaultArray);
            excludeReasonCodes(context, reverseQcStatusCodes, toList(statusCodeActiveArray));
        }
        return reverseQcStatusCodes;
    }

    /**
     * Edits reasons in place and returns that same list; labels are compared to the codes ignoring
     * case.
     */
    public static ArrayList<Node> getPickupCancellationReasons(String activeNdrReasons[], ArrayList<Node> reasons) {
        if (activeNdrReasons.length != 0) {
            removeMatchingCodes(reasons, toList(activeNdrReasons));
        }
        return reasons;
    }

    /**
     * Delegates to removeReasonCodes, so the list passed in is changed rather than copied.
     */
    public static ArrayList<Node> excludeReasonCodes(Context context, ArrayList<Node> reasons, ArrayList<String> reasonList) {
        removeReasonCodes(reasons, reasonList);
        return reasons;
    }

    /**
     * No active codes gives the full prepaid list via getPrepaidReasonsByFlag; otherwise only the
     * listed codes remain, minus XBU00005, through filterReasonsByType.
     */
    public static ArrayList<Node> getPrepaidReasons(Context context, String active_ndr_reasons[], boolean isOrangeHub) {
        if (active_ndr_reasons.length == 0) {
            return getPrepaidReasonsByFlag(context, isOrangeHub);
        }
        ArrayList<Node> reasons = filterReasonsByType(context, "eCmm_NDR_PrePaid", isOrangeHub, toList(active_ndr_reasons));
        return reasons;
    }

    /**
     * Mirrors getPrepaidReasons for the COD key, except the filtered path uses filterByCodes,
     * which keeps XBU00005 when it is listed.
     */
    public static ArrayList<Node> getCodReasons(Context context, String active_ndr_reasons[], boolean isOrangeHub) {
        ArrayList<Node> reasons;
        if (active_ndr_reasons.length == 0) {
            return getCodReasonsByFlag(context, isOrangeHub);
        }
        reasons = getCodFilteredReasons(context, "eComm_NDR_COD", isOrangeHub, toList(active_ndr_reasons));

        return reasons;
    }

    /**
     * There is no hub flag here, so the XBU00639 entry is not stripped on either path.
     */
    public static ArrayList<Node> getBfsiReasons(Context context, String active_ndr_reasons[]) {
        ArrayList<Node> reasons;
        if (active_ndr_reasons.length == 0) {
            reasons = getBfsiNdrReasons(context);
        } else {
            reasons = getFilteredReasons(context, "bfsi_NDR", toList(active_ndr_reasons));
        }

        return reasons;
    }

    public static ArrayList<Node> getUndeliveryDisputeReasons(Context context) {
        return parseReasonsForKey(context,"undelivery_dispute");
    }

    public static ArrayList<Node> getIdProofReasons(Context context) {
        return parseReasonsForKey(context,"IDproof");
    }


    public static ArrayList<Node> getCranprCodeComments(Context context) {
        return parseReasonsForKey(context,"CRANPRCodeComments");
    }


    public static ArrayList<Node> getCrandNdrCodeComments(Context context) {
        return parseReasonsForKey(context,"CRANDRCodeComments");
    }

    public static ArrayList<Node> getRblIdProofReasons(Context context) {
        return parseReasonsForKey(context,"RBLIDProof");
    }

    public static ArrayList<Node> getDeliveryDisputeReasons(Context context) {
        return parseReasonsForKey(context,"delivery_dispute");
    }

    public static ArrayList<Node> getClientCargoNdrNprReasons(Context context) {
        return parseReasonsForKey(context,"Client_Cargo_NDR_NPR");
    }

    public static ArrayList<Node> getOpenDeliveryReasons(Context context) {
        return parseReasonsForKey(context,"open_delivery_close_shipment_delivered");
    }

    public static ArrayList<Node> getUndoMpsReasons(Context context) {
        return parseReasonsForKey(context,"undoMPS");
    }

    /**
     * Parses codSpName and takes out entries labelled XBU00639 (ignoring case); a null parse is
     * replaced by an empty list before the scan.
     */
    public static ArrayList<Node> loadReasonsNoCancel(Context context, String codSpName) {
        ArrayList<Node> nodeArrayList = parseReasonsForKey(context, codSpName);
        nodeArrayList = nodeArrayList != null ? nodeArrayList : new ArrayList<Node>();
        if (null != nodeArrayList && nodeArrayList.size() > 0) {
            for (int i = 0; i < nodeArrayList.size(); i++) {
                Node node = nodeArrayList.get(i);
                removeCancelReason(nodeArrayList, node);
            }
        }
        return nodeArrayList;
    }

    /**
     * Removes only when the label equals XBU00639 ignoring case; remove(Object) drops the first
     * element equal to node by Node.equals.
     */
    public static ArrayList<Node> removeCancelReason(ArrayList<Node> reasons, Node node) {
        if (node.getLabel().equalsIgnoreCase("XBU00639")) {
            reasons.remove(node);
        }
        return reasons;
    }


    /**
     * When isOrangeHub is false the XBU00639 entry is taken out; when true the list is returned as
     * parsed.
     */
    public static ArrayList<Node> getPrepaidReasonsByFlag(Context context, boolean isOrangeHub) {
        ArrayList<Node> reasons;
        if (!isOrangeHub) {
            reasons = loadReasonsNoCancel(context, "eCmm_NDR_PrePaid");
        } else {
            reasons = parseReasonsForKey(context, "eCmm_NDR_PrePaid");
        }
        return reasons;
    }

    /**
     * Same hub rule as getPrepaidReasonsByFlag, applied to the eComm_NDR_COD key.
     */
    public static ArrayList<Node> getCodReasonsByFlag(Context context, boolean isOrangeHub) {
        ArrayList<Node> reasons;
        if (!isOrangeHub) {
            reasons = loadReasonsNoCancel(context, "eComm_NDR_COD");
        } else {
            reasons = parseReasonsForKey(context, "eComm_NDR_COD");
        }
        return reasons;
    }


    public static ArrayList<Node> getBfsiNdrReasons(Context context) {
        return parseReasonsForKey(context,"bfsi_NDR");
    }

    public static ArrayList<Node> getDeliveredReasons(Context context) {
        return parseReasonsForKey(context,"Delivered");
    }


    /**
     * Only the orange-hub branch reads reasonCode; the other branch loads eCmm_NDR_PrePaid without
     * XBU00639. Either list is then narrowed to reasonCodeList with XBU00005 removed.
     */
    public static ArrayList<Node> filterReasonsByType(Context context, String reasonCode, boolean isOrangeHub, ArrayList<String> reasonCodeList) {

        ArrayList<Node> reasons;
        if (!isOrangeHub) {
            reasons = loadReasonsNoCancel(context, "eCmm_NDR_PrePaid");
        } else {
            reasons = parseReasonsForKey(context, reasonCode);
        }
        reasons = filterByCodesExcludingDefault(reasons, reasonCodeList);
        return reasons;
    }

    /**
     * Like filterReasonsByType but loads eComm_NDR_COD off orange hubs, and the final filter keeps
     * XBU00005.
     */
    public static ArrayList<Node> getCodFilteredReasons(Context context, String reasonCode, boolean isOrangeHub, ArrayList<String> reasonCodeList) {

        ArrayList<Node> reasons;
        if (!isOrangeHub) {
            reasons = loadReasonsNoCancel(context, "eComm_NDR_COD");
        } else {
            reasons = parseReasonsForKey(context, reasonCode);
        }
        reasons = filterByCodes(reasons, reasonCodeList);
        return reasons;
    }

    /**
     * An empty defaultArray means no narrowing: the full rp_ndr_status_code list is returned.
     */
    public static ArrayList<Node> getRpNdrReasonsFiltered(Context context, String[]defaultArray) {
        ArrayList<Node> rp_ndr_status_codes;
        if (defaultArray.length == 0) {
            rp_ndr_status_codes = getNdrStatusCodes(context);
        } else {
            rp_ndr_status_codes = getFilteredReasons(context, "rp_ndr_status_code", toList(defaultArray));
        }
        return rp_ndr_status_codes;
    }

    /**
     * Same rule as getRpNdrReasonsFiltered, for the reverse QC key.
     */
    public static ArrayList<Node> getReverseQcReasonsFiltered(Context context, String[] reverse_qc_status_code) {
        ArrayList<Node> reverse_qc_status_codes;
        if (reverse_qc_status_code.length == 0) {
            reverse_qc_status_codes = getReverseQcStatusCodes(context);
        } else {
            reverse_qc_status_codes = getFilteredReasons(context, "reverse_qc_status_code", toList(reverse_qc_status_code));
        }
        return reverse_qc_status_codes;
    }

    public static ArrayList<Node> getDtoWarehouseHandoverReasons(Context context) {
        return parseReasonsForKey(context,"dto_whhandover");
    }

    /**
     * Yields the locally built default reason for the COD key when that key exists in the saved
     * JSON; see getActiveReasons.
     */
    public static ArrayList<Node> getActiveCodReasons(Context context) {
        return getActiveReasons(context, "eComm_NDR_COD");
    }

    /**
     * For each code in turn, scans reasons and removes nodes whose label matches ignoring case.
     * The given list is modified and returned.
     */
    public static ArrayList<Node> removeMatchingCodes(ArrayList<Node> reasons, ArrayList<String> reasonList) {
        for (int j = 0; j < reasonList.size(); j++) {
            for (int i = 0; i < reasons.size(); i++) {
                Node node = reasons.get(i);
                if (node.getLabel().equalsIgnoreCase(reasonList.get(j))) {
                    reasons.remove(node);
                }
            }
        }
        return reasons;
    }
    /**
     * Same matching as removeMatchingCodes; this is the one excludeReasonCodes uses.
     */
    public static ArrayList<Node> removeReasonCodes(ArrayList<Node> reasons, ArrayList<String> reasonList) {
        for (int j = 0; j < reasonList.size(); j++) {
            for (int i = 0; i < reasons.size(); i++) {
                Node node = reasons.get(i);
                if (node.getLabel().equalsIgnoreCase(reasonList.get(j))) {
                    reasons.remove(node);
                }
            }
        }
        return reasons;
    }


    public static ArrayList<Node> getActivePrepaidReasons(Context context) {
        return getActiveReasons(context, "eCmm_NDR_PrePaid");
    }

    public static ArrayList<Node> getActiveBfsiReasons(Context context) {
        return getActiveReasons(context, "bfsi_NDR");
    }

    public static ArrayList<Node> getExcessPickupStatuses(Context context) {
        return parseReasonsForKey(context,"ExcessPickupStatus");
    }

    public static ArrayList<Node> getPartialPickupStatuses(Context context) {
        return parseReasonsForKey(context,"PartialPickupStatus");
    }

    public static ArrayList<Node> getReasonStatuses(Context context) {
        return parseReasonsForKey(context,"ReasonStatuses");
    }

    /**
     * Parses reasonCode and keeps only labels present in reasonsCode; a failed parse ends as an
     * empty list rather than null, because retainByCodes treats null as no reasons.
     */
    public static ArrayList<Node> getFilteredReasons(Context context, String reasonCode, ArrayList<String> reasonsCode) {

        ArrayList<Node> reasons = parseReasonsForKey(context, reasonCode);

        reasons = retainByCodes(reasons, reasonsCode);
        return reasons;
    }

    /**
     * Keeps the editable nodes from loadDefaultReasons. As defaultNdrReasons builds its single
     * node with editable true, the result is that one node when codSpName exists in the saved
     * JSON, and an empty list otherwise.
     */
    public static ArrayList<Node> getActiveReasons(Context context, String codSpName) {
        ArrayList<Node> reasons = loadDefaultReasons(context, codSpName);
        ArrayList<Node> activeReasons = new ArrayList<>();

        if (null != reasons) {
            for (int i = 0; i < reasons.size(); i++) {
                Node node = reasons.get(i);
                if (node.isEditable()) {
                    activeReasons.add(node);
                }
            }
        }
        return activeReasons;
    }

    /**
     * Builds a new list in the order of reasons; matching uses List.contains, so it is
     * case-sensitive, unlike the removal helpers. Null reasons give an empty list.
     */
    public static ArrayList<Node> retainByCodes(ArrayList<Node> reasons, ArrayList<String> reasonsCode) {
        ArrayList<Node> resultArrayList = new ArrayList<>();
        if (null != reasons) {
            for (int i = 0; i < reasons.size(); i++) {
                Node node = reasons.get(i);
                if (reasonsCode.contains(node.getLabel())) {
                    resultArrayList.add(node);
                }
            }
        }

        return resultArrayList;
    }

    /**
     * Plain retainByCodes with no further exclusions; this is the COD filter.
     */
    public static ArrayList<Node> filterByCodes(ArrayList<Node> reasons, ArrayList<String> reasonsCode) {
        ArrayList<Node> reasonList = retainByCodes(reasons, reasonsCode);

        return reasonList;
    }

    /**
     * After retaining, drops labels equal to XBU00005 ignoring case; the caller's list is
     * untouched because retainByCodes returns a new one.
     */
    public static ArrayList<Node> filterByCodesExcludingDefault(ArrayList<Node> reasons, ArrayList<String> reasonsCode) {
        ArrayList<Node> reasonList = retainByCodes(reasons, reasonsCode);
        if (null != reasonList) {
            for (int i = 0; i < reasonList.size(); i++) {
                Node node = reasonList.get(i);
                if (node.getLabel().equalsIgnoreCase("XBU00005")) {
                    reasonList.remove(i);
                }
            }
        }

        return reasonList;
    }

    /**
     * Returns null when the saved text cannot be parsed or has no codSpName array; otherwise the
     * JSON contents are not used and the list comes from defaultNdrReasons.
     */
    public static ArrayList<Node> loadDefaultReasons(Context context, String codSpName) {

        ArrayList<Node> nodeArrayList = null;
        try {
            JSONObject mainObject = new JSONObject(getSavedNdrList(context));
            // Only checks that the key exists; the reasons themselves are built locally
            JSONArray ndrReasons = mainObject.getJSONArray(codSpName);
            nodeArrayList = defaultNdrReasons(codSpName);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return nodeArrayList;
    }

    /**
     * Builds a one-element list: "bfsi_NDR" in any case gives label XBU00740 with level 960, any
     * other type gives XBU00739 with level 959. The node is editable and required, which is why
     * getActiveReasons keeps it.
     */
    public static ArrayList<Node> defaultNdrReasons(String ndrType) {

        ArrayList<Node> ndrReasons;
        try {
            ndrReasons = new ArrayList<>();

            for (int i = 0; i < 1; i++) {
                Node node = new Node();
                node.setId("RTO due to Client Cancellation");
                node.setExpanded(false);
                node.setSelected(false);
                node.setEditable(true);
                node.setRequired(true);
                node.setChecked(false);
                node.setDirty(false);
                node.setEnabled(false);
                if ("bfsi_NDR".equalsIgnoreCase(ndrType)) {
                    node.setLevel(960);
                    node.setLabel("XBU00740");
                } else {
                    node.setLabel("XBU00739");
                    node.setLevel(959);
                }
                ndrReasons.add(node);
            }

            return ndrReasons;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Maps each JSON reason onto Node fields: title to id, id to level, uniquecode to label,
     * RTOReasonCode to subtitle, DTOReasonCode to caption, IsFutureDate to expanded, hasSubStatus
     * to visible, substatusKey to hint and isTakePhoto to selected. Any exception, such as a
     * missing Comments or sub-status array, ends the whole parse with null rather than a partial
     * list.
     */
    public static ArrayList<Node> parseNdrReasons(JSONArray jsonArray, boolean fitterEditable) {

        ArrayList<Node> reasons;
        try {
            reasons = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject ndrReason = jsonArray.getJSONObject(i);
                Node node = new Node();
                node.setId(ndrReason.optString("title"));
                node.setLevel(ndrReason.optInt("id"));
                node.setLabel(ndrReason.optString("uniquecode"));
                node.setSubtitle(ndrReason.optString("RTOReasonCode"));
                node.setCaption(ndrReason.optString("DTOReasonCode"));
                node.setExpanded(ndrReason.optBoolean("IsFutureDate"));
                node.setVisible(ndrReason.optBoolean("hasSubStatus"));
                node.setHint(ndrReason.optString("substatusKey"));
                node.setSelected(ndrReason.optBoolean("isTakePhoto"));

                // ConfigSetting is optional; without it none of the flag setters below run for
                // this node.
                JSONObject configSetting = ndrReason.optJSONObject("ConfigSetting");

                if (configSetting != null) {
                    // isRTONotify feeds editable, which decides at the end whether the reason is
                    // kept.
                    node.setEditable(configSetting.optBoolean("isRTONotify"));
                    node.setRequired(configSetting.optBoolean("IsPermanentNDR"));
                    node.setChecked(configSetting.optBoolean("IsAskNDROTP"));
                    node.setDirty(configSetting.optBoolean("IsTempNDR"));
                    node.setEnabled(configSetting.optBoolean("IsComment"));
                    node.setMaxLength(configSetting.optInt("ImageCount"));

                    // Comment choices are read only when IsComment is true; each element is turned
                    // into text with String.valueOf.
                    if (node.isEnabled() == true) {
                        JSONArray jsonArray1 = configSetting.optJSONArray("Comments");
                        String arr[] = new String[jsonArray1.length()];
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            arr[j] = String.valueOf(jsonArray1.get(j));
                        }
                        node.setOptions(arr);
                    }
                    node.setReadOnly(configSetting.optBoolean("isCallRequired"));
                }

                if (node.isVisible()) {
                    // Sub-reasons sit in the same reason object under the key named by
                    // substatusKey; e.g. substatusKey "x" reads the array at ndrReason["x"].
                    JSONArray subStatusReasons = ndrReason.optJSONArray(node.getHint());
                    ArrayList<Node> subNodeList = new ArrayList<>();
                    for (int k = 0; k < subStatusReasons.length(); k++) {
                        JSONObject subReason = subStatusReasons.getJSONObject(k);
                        Node nodeSub = new Node();
                        nodeSub.setId(subReason.optString("title"));
                        nodeSub.setLevel(subReason.optInt("id"));
                        nodeSub.setLabel(subReason.optString("uniquecode"));
                        nodeSub.setExpanded(subReason.optBoolean("IsFutureDate"));
                        nodeSub.setSelected(subReason.optBoolean("isTakePhoto"));


                        // A sub-reason takes only the image count, comment flag and comment
                        // options from its own ConfigSetting.
                        JSONObject subConfigSetting = subReason.optJSONObject("ConfigSetting");
                        if (subConfigSetting != null) {
                            nodeSub.setMaxLength(subConfigSetting.optInt("ImageCount"));
                            nodeSub.setEnabled(subConfigSetting.optBoolean("IsComment"));
                            if (nodeSub.isEnabled()) {
                                JSONArray jsonArray1 = subConfigSetting.optJSONArray("Comments");
                                String arr[] = new String[jsonArray1.length()];
                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    arr[j] = String.valueOf(jsonArray1.get(j));
                                }
                                nodeSub.setOptions(arr);
                            }

                        }
                        // Each sub-reason is added even when it has no ConfigSetting.
                        subNodeList.add(nodeSub);

                    }
                    node.setChildren(subNodeList);

                }
                // Editable reasons are only kept when fitterEditable is set
                if (fitterEditable && node.isEditable()) {
                    reasons.add(node);
                } else if (!node.isEditable()) {
                    // Non-editable reasons are kept whatever fitterEditable is, so with
                    // fitterEditable true every parsed reason ends up in the list.
                    reasons.add(node);
                }

            }
            // An empty JSON array gives an empty list, not null.
            return reasons;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Reads proofName into id and id into level and sets nothing else. Returns null if any element
     * is not a JSON object.
     */
    public static ArrayList<Node> parseIdProofs(JSONArray jsonArray) {

        ArrayList<Node> ndrReasons;
        try {
            ndrReasons = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Node node = new Node();
                node.setId(jsonObject.optString("proofName"));
                node.setLevel(jsonObject.optInt("id"));
                ndrReasons.add(node);

            }

            return ndrReasons;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Each element is coerced to text by optString, so the list has the same length and order as
     * the array.
     */
    public static ArrayList<String> parseStringList(JSONArray jsonArray) {

        ArrayList<String> array;
        try {
            array = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String ndrReason = jsonArray.optString(i);
                array.add(ndrReason);
            }
            return array;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the list exactly as parseStringList does.
     */
    public static ArrayList<String> parseKeyedStringArray(JSONArray jsonArray, String key) {

        ArrayList<String> array;
        try {
            array = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String ndrReason = jsonArray.optString(i);
                array.add(ndrReason);
            }
            return array;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ArrayList<String> getPartPaymentModes(Context context) {
        return loadPaymentOptions(context, "part_payment_mode");
    }

    public static ArrayList<String> getPaymentModes(Context context) {
        return loadPaymentOptions(context, "payment_mode");
    }

    /**
     * Reads paymentOptions[key]; returns null when the text, the paymentOptions object or the key
     * is missing.
     */
    public static ArrayList<String> loadPaymentOptions(Context context, String key) {
        ArrayList<String> nodeArrayList;
        try {
            JSONObject mainObject = new JSONObject(getSavedNdrList(context));
            JSONObject payment_option = mainObject.getJSONObject("paymentOptions");
            JSONArray ndrReasons = payment_option.getJSONArray(key);
            nodeArrayList = parseStringList(ndrReasons);
        } catch (JSONException e) {
            e.printStackTrace();
            nodeArrayList = null;
        }

        return nodeArrayList;
    }

    public static ArrayList<String> getPartPaymentModesV2(Context context) {
        return loadPaymentOptionsV2(context, "part_payment_modeV2");
    }

    public static ArrayList<String> getPaymentModesV2(Context context) {
        return loadPaymentOptionsV2(context, "payment_modeV2");
    }

    /**
     * Same lookup as loadPaymentOptions, but failure yields an empty list instead of null.
     */
    public static ArrayList<String> loadPaymentOptionsV2(Context context, String key) {
        ArrayList<String> nodeArrayList;
        try {
            JSONObject mainObject = new JSONObject(getSavedNdrList(context));
            JSONObject payment_option = mainObject.getJSONObject("paymentOptions");
            JSONArray ndrReasons = payment_option.getJSONArray(key);
            nodeArrayList = parseKeyedStringArray(ndrReasons, key);
        } catch (JSONException e) {
            e.printStackTrace();
            nodeArrayList = new ArrayList<>();
        }

        return nodeArrayList;
    }

    /**
     * Copies the array in order; a null array throws NullPointerException.
     */
    public static ArrayList<String> toList(String[] array) {
        ArrayList<String> list = new ArrayList<>();

        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }
        return list;

    }

    /**
     * Inserts a placeholder at position 0 with label "0" and level 0, shifting the real entries
     * down by one; the given list is modified and returned.
     */
    public static ArrayList<Node> addSelectTypeHeader(Context context, ArrayList<Node> nodeList) {
        Node node = new Node();
        node.setId("Select Type");
        node.setLabel("0");
        node.setLevel(0);

        nodeList.add(0, node);
        return nodeList;
    }

    public static ArrayList<Node> getCargoNprReasons(Context context) {
        return parseReasonsForKey(context,"Cargo_npr");
    }

    public static ArrayList<Node> getVerificationCallNdrReasons(Context context) {
        return parseReasonsForKey(context,"VerificationCallNDR");

    }

    public static ArrayList<Node> getVerificationCallNprReasons(Context context) {
        return parseReasonsForKey(context,"VerificationCallNPR");
    }

    public static ArrayList<Node> getDtoNdrStatusCodes(Context context) {
        return parseReasonsForKey(context,"dto_ndr_status_code");
    }

    public static ArrayList<Node> getDoneStatusCodes(Context context) {
        return parseReasonsForKey(context,"rp_done_status_code");
    }

    /**
     * Also the fallback used by getRpNdrReasons and getRpNdrReasonsFiltered when their code arrays
     * are empty.
     */
    public static ArrayList<Node> getNdrStatusCodes(Context context) {
        return parseReasonsForKey(context,"rp_ndr_status_code");
    }

    /**
     * Also the fallback used by getReverseQcReasons and getReverseQcReasonsFiltered when their
     * code arrays are empty.
     */
    public static ArrayList<Node> getReverseQcStatusCodes(Context context) {
        return parseReasonsForKey(context,"reverse_qc_status_code");
    }

    public static ArrayList<Node> getRvpQcStatusCodes(Context context) {
        return parseReasonsForKey(context,"rvp_qc_status_code");
    }

    public static ArrayList<Node> getNoOtpReasons(Context context) {
        return parseReasonsForKey(context,"reasons_for_no_otp");
    }

    public static ArrayList<Node> getCargoNdrReasons(Context context) {
        return parseReasonsForKey(context,"cargo_NDR");
    }

    public static ArrayList<Node> getRtoNdrReasons(Context context) {
        return parseReasonsForKey(context,"RTO_NDR");
    }

    public static ArrayList<Node> getRtoPartialNdrReasons(Context context) {
        return parseReasonsForKey(context,"RTOPartial_NDR");
    }

    public static ArrayList<Node> getRtoDeliveryReasons(Context context) {
        return parseReasonsForKey(context,"RTO_Delivery");
    }


}
