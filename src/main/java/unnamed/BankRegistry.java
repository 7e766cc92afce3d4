/*
 * Static lookup of ten bank names and, for each bank, a fixed array of seven branch names.
 * createBankEntries turns the name array into BlankEntry objects in the same order, and
 * fillBranchMap keys each branch array by its bank's name. Both work on shared static state, so
 * branchesByBank stays empty until fillBranchMap has been called. Calling it again just overwrites
 * the same keys.
 */
package unnamed;

import com.renlarel.shop.ahibernate.model.BlankEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankRegistry {

    /**
     * Maps a bank name to its branch array; it is populated only by fillBranchMap, and because it
     * is a public shared field, any write through it affects every caller.
     */
    public static Map<String, String[]> branchesByBank = new HashMap<String, String[]>();

    /**
     * Order matters: fillBranchMap pairs indexes 0 to 9 of this array with the branch arrays by
     * position, so inserting or reordering a name shifts which branches it gets.
     */
    public static String[] bankNames = {
            "中国建设银行",
            "中国工商银行",
            "中国农业银行", "招商银行", "中国银行", "交通银行",
            "中国邮政储蓄", "中国光大银行", "平安银行", "中信银行"};

    /**
     * Branch arrays are stored in the map by reference, so editing one after fillBranchMap changes
     * what the map returns.
     */
    static String[] constructionBankBranches = {"中国建设银行1", "中国建设银行2", "中国建设银行3",
            "中国建设银行4", "中国建设银行5", "中国建设银行", "中国建设银行7"};
    static String[] icbcBankBranches = {"中国工商银行11", "中国工商银行22", "中国工商银行",
            "中国工商银行44", "中国工商银行55", "中国工商银行66", "中国工商银行77"};
    static String[] agriculturalBankBranches = {"中国农业银行11", "中国建设银行22", "中国农业银行",
            "中国农业银行44", "中国农业银行55", "中国农业银行66", "中国农业银行77"};
    static String[] merchantsBankBranches = {"招商银行11", "中国建设银行22", "招商银行",
            "招商银行44", "招商银行55", "招商银行66", "招商银行77"};
    static String[] bankOfChinaBranches = {"中国银行11", "中国建设银行22", "中国银行",
            "中国银行44", "中国银行55", "中国银行66", "中国银行77"};
    static String[] communicationsBankBranches = {"交通银行11", "中国建设银行22", "交通银行",
            "交通银行44", "交通银行55", "交通银行66", "交通银行77"};

    static String[] postalSavingsBranches = {"中国邮政储蓄11", "中国建设银行22", "中国邮政储蓄",
            "中国邮政储蓄44", "中国邮政储蓄55", "中国邮政储蓄66", "中国邮政储蓄77"};
    static String[] everbrightBankBranches = {"中国光大银行11", "中国建设银行22", "中国光大银行",
            "中国光大银行44", "中国光大银行55", "中国光大银行66", "中国光大银行77"};
    static String[] pingAnBankBranches = {"平安银行11", "中国建设银行22", "平安银行",
            "平安银行44", "平安银行55", "平安银行66", "平安银行77"};
    static String[] citicBankBranches = {"中信银行11", "中国建设银行22", "中信银行",
            "中信银行44", "中信银行55", "中信银行66", "中信银行77"};

    /**
     * Builds a new list on each call, one BlankEntry per bank name with only the name set, in
     * array order; for the ten names it returns ten entries.
     */
    public static List<BlankEntry> createBankEntries() {
        List<BlankEntry> bankEntiyList = new ArrayList<BlankEntry>();
        BlankEntry bankEntity = null;
        for (int i = 0; i < BankRegistry.bankNames.length; i++) {
            bankEntity = new BlankEntry();
            bankEntity.setName(BankRegistry.bankNames[i]);
            bankEntiyList.add(bankEntity);
        }
        return bankEntiyList;
    }

    /**
     * Walks the name array by index and maps index i to the i-th branch array through the switch;
     * an index past 9 has no case and is silently skipped, so an eleventh name would get no
     * branches.
     */
    public static void fillBranchMap() {
        for (int i = 0; i < BankRegistry.bankNames.length; i++) {
            switch (i) {
                case 0:
                    BankRegistry.branchesByBank.put(BankRegistry.bankNames[i],
                            BankRegistry.constructionBankBranches);
                    break;
                case 1:
                    BankRegistry.branchesByBank.put(BankRegistry.bankNames[i],
                            BankRegistry.icbcBankBranches);
                    break;
                case 2:
                    BankRegistry.branchesByBank.put(BankRegistry.bankNames[i],
                            BankRegistry.agriculturalBankBranches);
                    break;
                case 3:
                    BankRegistry.branchesByBank.put(BankRegistry.bankNames[i],
                            BankRegistry.merchantsBankBranches);
                    break;
                case 4:
                    BankRegistry.branchesByBank.put(BankRegistry.bankNames[i],
                            BankRegistry.bankOfChinaBranches);
                    break;
                case 5:
                    BankRegistry.branchesByBank.put(BankRegistry.bankNames[i],
                            BankRegistry.communicationsBankBranches);
                    break;
                case 6:
                    BankRegistry.branchesByBank.put(BankRegistry.bankNames[i],
                            BankRegistry.postalSavingsBranches);
                    break;
                case 7:
                    BankRegistry.branchesByBank.put(BankRegistry.bankNames[i],
                            BankRegistry.everbrightBankBranches);
                    break;
                case 8:
                    BankRegistry.branchesByBank.put(BankRegistry.bankNames[i],
                            BankRegistry.pingAnBankBranches);
                    break;
                case 9:
                    BankRegistry.branchesByBank.put(BankRegistry.bankNames[i],
                            BankRegistry.citicBankBranches);
                    break;
            }
        }

    }
}
