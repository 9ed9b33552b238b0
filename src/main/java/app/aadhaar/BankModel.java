/*
 * Holds a bank's IIN and name as plain strings, with a comparator that orders banks by name.
 */
package app.aadhaar;

import java.util.Comparator;

public class BankModel {

    public String bankIINId;
    public String bankName;


    public BankModel(String bankIINId,String bankName){
        this.bankIINId = bankIINId;
        this.bankName = bankName;

    }

    public String getBankIINId() {
        return bankIINId;
    }

    public String getBankName() {
        return bankName;
    }

    @Override
    public String toString() {
        return "BankModel{" +
                "bankIINId='" + bankIINId + '\'' +
                ", bankName='" + bankName + '\'' +
                '}';
    }

    /**
     * Both names are uppercased before comparing, so "abc" and "ABC" sort together in ascending
     * order; a null name throws NullPointerException.
     */
    public static Comparator<BankModel> nameComparator = new Comparator<BankModel>() {

        public int compare(BankModel o1, BankModel o2) {
            String bankName1 = o1.getBankName().toUpperCase();
            String bankName2 = o2.getBankName().toUpperCase();

            //ascending order

            return bankName1.compareTo(bankName2);
        }

    };
}
