package at.melvinix.fragment;

/**
 * The component implements this to fill the fields of this fragment.
 */
public interface DeleteAccountDialogFragment_GeneratedInjector {
  void injectDeleteAccountDialogFragment(DeleteAccountDialogFragment deleteAccountDialogFragment);
}
