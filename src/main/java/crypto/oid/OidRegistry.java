/*
 * Defines a tree of object identifiers rooted at baseOid, plus one independent identifier. Every
 * other constant is derived from baseOid through chained branch calls, so changing the root string
 * moves the whole tree. Interface fields are implicitly public, static and final, so these are
 * shared constants set once when the interface is initialized.
 */
package crypto.oid;

import asn1.ObjectIdentifier;

public interface OidRegistry {
    static final ObjectIdentifier baseOid = new ObjectIdentifier("1.3.36.8");

    /**
     * Each field here reads one declared earlier. Moving a line above the field it branches from
     * is an illegal forward reference and fails to compile.
     */
    static final ObjectIdentifier branchOidOne = baseOid.branch("1");
    static final ObjectIdentifier branchOidTwo = branchOidOne.branch("1");

    /**
     * The fifteen fields below branch levelThreeOid with the strings "1" through "15".
     */
    static final ObjectIdentifier levelThreeOid = baseOid.branch("3");
    static final ObjectIdentifier levelThreeFirstOid = levelThreeOid.branch("1");
    static final ObjectIdentifier levelThreeSecondOid = levelThreeOid.branch("2");
    static final ObjectIdentifier levelThreeThirdOid = levelThreeOid.branch("3");
    static final ObjectIdentifier levelThreeFourthOid = levelThreeOid.branch("4");
    static final ObjectIdentifier levelThreeFifthOid = levelThreeOid.branch("5");
    static final ObjectIdentifier levelThreeSixthOid = levelThreeOid.branch("6");
    static final ObjectIdentifier levelThreeSeventhOid = levelThreeOid.branch("7");
    static final ObjectIdentifier levelThreeEighthOid = levelThreeOid.branch("8");
    static final ObjectIdentifier levelThreeNinthOid = levelThreeOid.branch("9");
    static final ObjectIdentifier levelThreeTenthOid = levelThreeOid.branch("10");
    static final ObjectIdentifier levelThreeEleventhOid = levelThreeOid.branch("11");
    static final ObjectIdentifier levelThreeTwelfthOid = levelThreeOid.branch("12");
    static final ObjectIdentifier levelThreeThirteenthOid = levelThreeOid.branch("13");
    static final ObjectIdentifier levelThreeFourteenthOid = levelThreeOid.branch("14");
    static final ObjectIdentifier levelThreeFifteenthOid = levelThreeOid.branch("15");

    /**
     * Built from its own dotted string rather than from baseOid, so it sits outside that tree.
     */
    static final ObjectIdentifier videoOid = new ObjectIdentifier("0.2.262.1.10.12.0");
}
