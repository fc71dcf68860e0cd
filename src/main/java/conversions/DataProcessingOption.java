/*
 * Declares three constants, each holding a fixed string in its public key field, such as
 * data_processing_options_country for COUNTRY.
 */
package conversions;

public enum DataProcessingOption {
	OPTIONS("data_processing_options"),
	COUNTRY("data_processing_options_country"),
	STATE("data_processing_options_state");

	public final String key;

	DataProcessingOption(String key) {
		this.key = key;
	}
}
