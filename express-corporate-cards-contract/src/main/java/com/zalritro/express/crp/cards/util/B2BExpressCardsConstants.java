/*
 * Holds paired error code and error message constants, one pair per failure case, with codes
 * running from "100" to "117" with no gaps. The codes are Strings, not numbers, so callers that
 * check a code must compare it as text, for example with equals("102").
 */
package com.zalritro.express.crp.cards.util;

public class B2BExpressCardsConstants {
	
	/**
	 * The pairs that follow share a naming scheme: a name ending in ErrorCode is matched by the
	 * same prefix ending in ErrorMessage. Keep that scheme when adding a pair, so that each code
	 * can be found next to its text.
	 */
	public static final String invalidAppNameErrorCode = "100";
	public static final String invalidAppNameErrorMessage = "Invalid AppName";
	
	public static final String tenantIdIllegalErrorCode = "101";
	public static final String tenantIdIllegalErrorMessage = "TenantId is invalid";
	
	public static final String cardIdIllegalErrorCode = "102";
	public static final String cardIdIllegalErrorMessage = "CardId is invalid";
	
	public static final String invalidUserErrorCode = "103";
	public static final String invalidUserErrorMessage = "The User needs to login again. The login is invalid or too old for this operation";
	
	public static final String removeCardErrorCode = "104";
	public static final String removeCardErrorMessage = "RemoveCard operation unsuccessful. Please check the SSOToken and CardId values";
	
	/**
	 * The name is kept exactly as written, because any code that refers to this constant depends
	 * on its spelling.
	 */
	public static final String invalidUsedIdErrorCode = "105";
	public static final String invalidUsedIdErrorMessage = "Invalid UserId provided with Card Details";

	public static final String noUserCardsErrorCode = "106";
	public static final String noUserCardsErrorMessage = "There are no cards saved by User";
	
	public static final String noCardFoundErrorCode = "107";
	public static final String noCardFoundErrorMessage = "No card found with given SSOToken and CardId";
	
	public static final String duplicateCardErrorCode = "108";
	public static final String duplicateCardErrorMessage = "Duplicate Card.";
	
    public static final String invalidTenantErrorCode = "109";
    public static final String invalidTenantErrorMessage = "This operation is not allowed for the tenant";
    
    public static final String invalidPublicKeyUsedErrorCode = "110";
    public static final String invalidPublicKeyUsedErrorMessage = "Error occurred during sending card details";
    
    public static final String notReadyForQuickBookErrorCode = "111";
    public static final String notReadyForQuickBookErrorMessage = "Password could be compromised";
    
    public static final String notAuthenticatedCardsExistErrorCode = "112";
    public static final String notAuthenticatedCardsExistErrorMessage = "User needs to login again to be able to use QuickBook";
    
    public static final String invalidCardNumberErrorCode = "113";
    public static final String invalidCardNumberErrorMessage = "Card number is invalid";
    
    public static final String missingCardPropertiesErrorCode = "114";
    public static final String missingCardPropertiesErrorMessage = "Mandatory card properties are missing";
    
    /**
     * A new pair should take the next unused code after "117", so that each code stays unique and
     * existing codes keep their meaning.
     */
    public static final String b2bServiceErrorCode = "115";
    public static final String b2bServiceErrorMessage = "There is some problem at B2B service end";
    
    public static final String invalidProductGroupErrorCode = "116";
    public static final String invalidProductGroupErrorMessage = "Product Group is invalid";

    public static final String invalidLevelGroupErrorCode = "117";
    public static final String invalidLevelGroupErrorMessage = "Level Group is invalid";

}
