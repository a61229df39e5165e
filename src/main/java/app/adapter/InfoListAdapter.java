/*
 * Binds search-result rows of three kinds from a list of Map records and colours matches of
 * highlightKeyword in them. onCreateViewHolder fills in the views of a DebtViewHolder, and
 * onBindViewHolder uses the TYPE value to choose the prefixes, the icon and which fields are
 * highlighted. sectionStart works out section starts from the three public counts, which callers
 * must keep in step with the order of the items. highlightKeyword starts out null, so it should be
 * set before rows bind.
 */
package app.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.StringUtils2;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlero.mc_android.R;
import java.util.LinkedList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class InfoListAdapter extends RecyclerView.Adapter<DebtViewHolder> {

 /**
  * Lengths of the three consecutive sections; they start at 0 and are set from outside.
  */
 public int firstCount;
 public final LayoutInflater inflater;
 public final LinkedList items;
 public int secondCount;
 public int thirdCount;
 public String filterText;

 public String highlightKeyword;

 // Start index of the section holding the given position, or -1 when every section is empty.
 public long sectionStart(int type) {
  if (type == 0 && firstCount == 0 && secondCount == 0 && thirdCount == 0) {
   return -1L;
  }
  int first = firstCount;
  int second = secondCount;
  int third = thirdCount;
  // Every range is inclusive at both ends, so the earliest test wins at a boundary. With counts 3,
  // 2 and 4: position 3 gives 0, position 4 gives 3, and position 6 gives 5.
  if (type <= first && first != 0) {
   return 0L;
  }
  if (first <= type && type <= first + second && second != 0) {
   return first;
  }
  if (first + second <= type && type <= first + second + third && third != 0) {
   return first + second;
  }
  // Fallback for a position inside the total that matched no non-empty section, such as a negative
  // one. It returns first when the position lies past the first two sections, otherwise 0.
  if (type <= first + second + third) {
   if (type > second + first) {
    return first;
   }
   return 0L;
  }
  // A position past the total maps to the start of the last non-empty section, e.g. counts 3, 2, 0
  // with position 10 gives 3, and all-zero counts give -1.
  if (third == 0) {
   if (second != 0) {
    return first;
   }
   if (first != 0) {
    return 0L;
   }
   return -1L;
  }
  return first + second;
 }

 // Colours every match of the highlight keyword in the text.
 public SpannableString highlightText(String text) {
  // The keyword is quoted before compiling, so its metacharacters match literally. A null keyword
  // becomes the pattern "null".
  Pattern pattern = Pattern.compile(Pattern.quote("" + this.highlightKeyword));
  Matcher matcher = pattern.matcher((CharSequence) text);
  SpannableString spannableString = new SpannableString((CharSequence) text);
  while (matcher.find()) {
   if (text.contains(matcher.group())) {
    spannableString.setSpan(new ForegroundColorSpan(-1275068), matcher.start(), matcher.end(), 33);
   }
  }
  return spannableString;
 }

 @Override
 public int getItemCount() {
  return items == null ? 0 : items.size();
 }

 @Override
 public void onBindViewHolder(DebtViewHolder holder, int position) {
  final Map item = (Map) items.get(position);
  String f1 = StringUtils2.asString(item.get(("INFO1")));
  String f2 = StringUtils2.asString(item.get(("INFO2")));
  String f3 = StringUtils2.asString(item.get(("INFO3")));
  String type = StringUtils2.asString(item.get("TYPE"));

  // TYPE "1" highlights the code and info lines but not the due date, TYPE "2" highlights all
  // three lines, and any other value highlights only the first line.
  if ("1".equals(type)) {
   holder.codeText.setText(highlightText(("债权代码：" + f1)));
   holder.dueText.setText(("债权到期日：" + f2));
   holder.infoText.setText(highlightText(f3));
   holder.iconView.setImageResource(2131231315);
  } else {
    if ("2".equals(type)) {
      holder.codeText.setText(highlightText(("" + f1)));
      holder.dueText.setText(highlightText(("客户号：" + f2)));
      holder.infoText.setText(highlightText(("电话：" + f3)));
      holder.iconView.setImageResource(2131231316);
    } else {
      holder.codeText.setText(highlightText(("" + f1)));
      holder.dueText.setText(("电话：" + f2));
      holder.infoText.setText(("地址：" + f3));
      holder.iconView.setImageResource(2131231319);
    }
  }
 }

 @Override
 public DebtViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
  View v = inflater.inflate(R.layout.info_list_adapter, parent, false);
  DebtViewHolder holder = new DebtViewHolder(v);
  holder.codeText = (TextView) v.findViewById(R.id.tv_info1);
  holder.dueText = (TextView) v.findViewById(R.id.tv_info2);
  holder.infoText = (TextView) v.findViewById(R.id.tv_info3);
  holder.iconView = (ImageView) v.findViewById(R.id.iv_type);
  return holder;
 }

 /**
  * The section counts are left at 0 and highlightKeyword at null until a caller sets them.
  */
 public InfoListAdapter(Context context) {
  items = new LinkedList();
  filterText = "";
  inflater = LayoutInflater.from((Context) context);
 }
}
