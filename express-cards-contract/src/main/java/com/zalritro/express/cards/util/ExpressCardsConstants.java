/*
 * Error codes and messages the card service reports, kept as adjacent pairs, plus one option name.
 * Codes run from 100 to 116 without gaps, one per error, each followed by the message it pairs
 * with.
 */
package com.zalritro.express.cards.util;

public class ExpressCardsConstants {
	
	/**
	 * Codes are strings, not numbers, so they must be compared with equals, though all are three
	 * digits and sort the same as text.
	 */
	public static final String invalidAppNameErrorCode = "100";
	public static final String invalidAppNameErrorMessage = "Invalid AppName";
	
	public static final String tenantIdIllegalErrorCode = "101";
	public static final String tenantIdIllegalErrorMessage = "TenantId is invalid";
	
	public static final String cardIdIllegalErrorCode = "102";
	public static final String cardIdIllegalErrorMessage = "CardId is invalid";
	
	public static final String invalidUserErrorCode = "103";
	public static final String invalidUserErrorMessage = "The User needs to login again. The login is invalid or too old for this operation";
	
	/**
	 * Unlike the generic codes above, this message names the operation and the two inputs,
	 * SSOToken and CardId, that the caller should check.
	 */
	public static final String removeCardErrorCode = "104";
	public static final String removeCardErrorMessage = "RemoveCard operation unsuccessful. Please check the SSOToken and CardId values";
	
	public static final String invalidUsedIdErrorCode = "105";
	public static final String invalidUsedIdErrorMessage = "Invalid UserId provided with Card Details";
	
	public static final String noUserCardsErrorCode = "106";
	public static final String noUserCardsErrorMessage = "There are no cards saved by User";
	
	public static final String noCardFoundErrorCode = "107";
	public static final String noCardFoundErrorMessage = "No card found with given SSOToken and CardId";
	
	/**
	 * The duplicate-card message ends with a period, unlike every other message here, so callers
	 * matching on text must include it.
	 */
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

	public static final String userNotAuthorizedErrorCode = "115";
	public static final String userNotAuthorizedErrorMessage = "User is not Authorized";

	/**
	 * 116 is the highest code in use, so a new error pair would take 117 to keep codes unique.
	 */
	public static final String bookingTypeNotPresentErrorCode = "116";
	public static final String bookingTypeNotPresentErrorMessage = "Booking type is empty";
	/**
	 * This is not an error pair: its value is the field name with a lowercase first letter.
	 */
	public static final String SaveCardTemporarily = "saveCardTemporarily";





}
