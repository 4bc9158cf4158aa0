/*
 * Decides whether the invite tip may show and builds its card. The check combines three
 * session-derived values and yields true only when the user is not premium, the slot check passes
 * and the dismiss count is zero.
 */
package com.cyvalor.puzzlealarmclock.api.models.tips;

import android.content.Context;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.GH;
import unnamed.Ns;
import unnamed.Zw;
import unnamed.eO;
import unnamed.jx;

public class InviteTipModel extends TipModel {

  public InviteTipModel(String id) {
    super(id);
  }

  @Override
  public eO<Boolean> canShowTip(Zw repository, jx repositorySession, boolean tipSlotFreeIgnored) {
    // The tipSlotFreeIgnored argument is never read; slot availability comes from the session's
    // tip slot passed to b with the repository.
    return eO.a(
        isPremium(repositorySession),
        getTipSlot(repositorySession).e(slot -> b(repository, slot)),
        getDismissCount(repositorySession).e(dismiss -> dismiss == 0),
        (premium, slotFree, neverShowed) -> !premium && neverShowed && slotFree
    );
  }

  @Override
  public Ns getViewModel(Context context, int cardWidth, int cardHeight) {
    GH.a builder = GH.c();
    builder.d(tipId);
    builder.e(1);
    builder.f(cardWidth);
    builder.g(cardHeight);

    // Three localized strings fill the card text, while the caller supplies its width and height.
    builder.c(context.getString(R.string.common_get_free));
    builder.e(context.getString(R.string.label_invite_header_title));
    builder.b(context.getString(R.string.label_onboarding_invite_body));

    return builder.a();
  }
}
