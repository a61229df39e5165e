/*
 * Field-only container for five RunText views, which callers assign directly.
 */
package app.adapter;

import com.dorlero.mc_android.view.RunText;

public final class RunTextHolder {

   public RunText fifthRunText;
   public RunText firstRunText;
   public RunText fourthRunText;
   public RunText secondRunText;
   public RunText thirdRunText;
}
