package androidx.biometric;

/**
 * A screen's permission callback holder, made when the screen is built: kind says which screen
 * made it (2 ReceivePayDeclareFourthActivity, 3 CertificateFirstStepActivity, 4
 * CertificateStep03Activity, 5 ResetTradePwdActivity, 11 MyBankCardAddActivity) and owner is that
 * screen. The screens keep it in a field and do not call it.
 */
public final class i_2 {
    public final int kind;
    public final Object owner;

    public i_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
