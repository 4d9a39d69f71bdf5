/*
 * Sign-in parameters for social registration. The fixed kind SocialRegister is passed to the
 * parent, and the user's names, email and phone are kept as fields. A static table maps four
 * tolls-per-month options to versioned string codes.
 */
package app.request.socialregister;

import java.util.HashMap;
import java.util.Map;

import app.auth.signin.SignInParams;
import app.bralanix.TollsPerMonthOption;

/*
 * Request for a social media based registration.
 */
public class SocialRegisterRequest extends SignInParams {

    public static final Map<TollsPerMonthOption, String> tollsPerMonthCodes;

    static {
        final TollsPerMonthOption[] options = TollsPerMonthOption.values();
        // The map is sized to the number of enum values, but only the four options put below have
        // entries; a lookup for any other option returns null.
        tollsPerMonthCodes = new HashMap<>(options.length);
        tollsPerMonthCodes.put(TollsPerMonthOption.OPTION_0_TO_2_TOLLS_PER_MONTH, "V1_0_TO_2_TOLLS_PER_MONTH");
        tollsPerMonthCodes.put(TollsPerMonthOption.OPTION_3_TO_5_TOLLS_PER_MONTH, "V1_3_TO_5_TOLLS_PER_MONTH");
        tollsPerMonthCodes.put(TollsPerMonthOption.OPTION_6_TO_10_TOLLS_PER_MONTH, "V1_6_TO_10_TOLLS_PER_MONTH");
        tollsPerMonthCodes.put(TollsPerMonthOption.OPTION_10_OR_MORE_TOLLS_PER_MONTH, "V1_10+_TOLLS_PER_MONTH");
    }

    public final String firstName;
    public final String lastName;
    public final String email;
    public final String phone;

    /**
     * Unlike NativeVerifyRequest, this constructor makes no put calls, so the four values are only
     * held as fields.
     */
    public SocialRegisterRequest(String firstName, String lastName, String email, String phone) {
        super("SocialRegister");
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
    }
}
