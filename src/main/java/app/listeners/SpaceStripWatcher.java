/*
 * Strips spaces from the EditText it holds, acting on different callbacks depending on the code.
 * Codes 0 and 1 rewrite the whole text in afterTextChanged. Codes 2 to 5 delete one space at a
 * time in onTextChanged, and each deletion fires the watcher again until none is left. Any other
 * code rewrites the whole text in onTextChanged. The private hook methods have empty bodies and
 * are not called by the three callbacks.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps spaces out of an EditText. Codes 0 and 1 strip spaces after a change, 2 to 5 delete each
 * space, and any other code strips spaces while typing.
 */
public final class SpaceStripWatcher implements TextWatcher {
   /**
    * The code chooses the branch in both afterTextChanged and onTextChanged.
    */
   public final int action;
   /**
    * This is the field whose text is changed. It should be the same view the watcher is attached
    * to.
    */
   public final EditText editText;

   public SpaceStripWatcher(EditText source, int target) {
      this.action = target;
      this.editText = source;
   }

   private final void onTextEdited(Editable editable) {}

   private final void onTextCleared(Editable editable) {}

   private final void onTextFilled(Editable editable) {}

   private final void onTextPasted(Editable editable) {}

   private final void onTextReset(Editable editable) {}

   private final void onBeforeInsert(int start, int before, int count, CharSequence s) {}

   private final void onBeforeDelete(int start, int before, int count, CharSequence s) {}

   private final void onBeforeReplace(int start, int before, int count, CharSequence s) {}

   private final void onInsertText(int start, int before, int count, CharSequence s) {}

   private final void onDeleteText(int start, int before, int count, CharSequence s) {}

   private final void onReplaceText(int start, int before, int count, CharSequence s) {}

   private final void onSelectionChanged(int start, int before, int count, CharSequence s) {}

   private final void onCompositionStart(int start, int before, int count, CharSequence s) {}

   private final void onCompositionEnd(int start, int before, int count, CharSequence s) {}

   @Override
   public final void afterTextChanged(Editable e) {
      switch (action) {
      case 0:
      case 1:
         // The equality check ends the recursion. setText fires this watcher again, and on that
         // pass no spaces are left, so nothing changes. For example, "a b" becomes "ab" with the
         // cursor at 2.
         String s = e.toString().replaceAll(" ", "");
         if (!e.toString().equals(s)) {
            EditText editText = this.editText;
            editText.setText(s);
            editText.setSelection(s.length());
         }
         break;
      }
   }
   @Override
   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }
   @Override
   public final void onTextChanged(CharSequence s, int start, int before, int count) {
      switch (action) {
      case 0:
      case 1:
         break;
      case 2:
         // Deletes the space whenever the text holds one. For example, typing a space
         // after "ab" gives "ab ", and the deletion leaves "ab".
         if (s.toString().indexOf(" ") > -1) {
            EditText mEditText = this.editText;
            int index = mEditText.getText().toString().indexOf(" ");
            mEditText.getText().delete(index, index + 1);
         }
         break;
      case 3:
         if (s.toString().indexOf(" ") > -1) {
            EditText mEditText = this.editText;
            int index = mEditText.getText().toString().indexOf(" ");
            mEditText.getText().delete(index, index + 1);
         }
         break;
      case 4:
         if (s.toString().indexOf(" ") > -1) {
            EditText mEditText = this.editText;
            int index = mEditText.getText().toString().indexOf(" ");
            mEditText.getText().delete(index, index + 1);
         }
         break;
      case 5:
         if (s.toString().indexOf(" ") > -1) {
            EditText mEditText = this.editText;
            int index = mEditText.getText().toString().indexOf(" ");
            mEditText.getText().delete(index, index + 1);
         }
         break;
      default:
         // setText inside onTextChanged fires the watcher again. The second pass finds no spaces
         // and leaves the text alone.
         EditText mEditText = this.editText;
         String s2 = mEditText.getText().toString();
         String s3 = s2.replaceAll(" ", "");
         if (!s2.equals(s3)) {
            mEditText.setText(s3);
            // Only after spaces are stripped is the cursor moved to the end.
            mEditText.setSelection(mEditText.length());
         }
         break;
      }
   }
}
