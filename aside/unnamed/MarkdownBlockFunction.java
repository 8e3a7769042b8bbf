/*
 * Holds every argument of one `CreatePasswordApp0.card` call and replays that call when invoked
 * with a `Composer`. The second argument of `invoke` is ignored. The call always returns
 * `CoroutineState.INSTANCE`.
 */
package unnamed;

public final class MarkdownBlockFunction implements Function2 {
   public final Modifier modifier;
   public final Function2 header;
   public final Function2 body;
   public final CardShape shape;
   public final long fillColor;
   public final long borderColor;
   public final long textColor;
   public final long shadowColor;
   public final CardStyle textStyle;
   /**
    * Change bits captured from the original call. `invoke` sets their lowest bit and runs them
    * through `Spacer.updateChangedFlags` before reuse.
    */
   public final int changedFlags;

   public MarkdownBlockFunction(Modifier modifier, Function2 header, Function2 body, CardShape shape, long fillColor, long borderColor, long textColor, long shadowColor, CardStyle textStyle, int changedFlags) {
      this.modifier = modifier;
      this.header = header;
      this.body = body;
      this.shape = shape;
      this.fillColor = fillColor;
      this.borderColor = borderColor;
      this.textColor = textColor;
      this.shadowColor = shadowColor;
      this.textStyle = textStyle;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      int flags = Spacer.updateChangedFlags(this.changedFlags | 1);
      CreatePasswordApp0.card(this.modifier, this.header, this.body, this.shape, this.fillColor, this.borderColor, this.textColor, this.shadowColor, this.textStyle, composer, flags);
      return CoroutineState.INSTANCE;
   }
}
