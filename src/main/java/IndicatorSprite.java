/*
 * Draws a solid-coloured marker at each paddle, shaped for the paddle's slot and the current
 * orientation from ControlState. Static fields hold the shared canvas and up to four instances,
 * and init must run before create. Events arrive through onChanged as Integer codes. Code 1
 * rebuilds and moves the sprite, 2 rebuilds only when the tint changed, 3 moves it, 4 blinks the
 * screen in its tint, and 100 rebuilds without moving.
 */
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

/**
 * One indicator per pet slot, at most four, sharing one canvas; it rebuilds or moves its sprite
 * when its paddle or ControlState fires an event.
 */
public final class IndicatorSprite implements ChangeListener {
   /**
    * Indexed by player id when a session has players, so ids must lie in 0 to 3.
    */
   private static final int[] colors = new int[]{0xE6C800, 0xEE00, 0xFF8000, 0xCC00CC};
   private static int count;
   private static BaseGameCanvas screen;
   private static IndicatorSprite[] instances;
   private int lastTint = -1;
   private PlayerSlot context;
   private Sprite sprite;

   /**
    * init must have run first. Calls after the fourth are ignored. The indicator listens to both
    * the paddle and ControlState, so either can trigger a rebuild.
    */
   public static void create(PlayerSlot slot) {
      if(count < 4) {
         IndicatorSprite indicator = new IndicatorSprite(slot);
         instances[count++] = indicator;
         slot.getPaddle().addListener(indicator);
         ControlState.getInstance().addListener(indicator);
      }

   }

   public static Layer getLayer(int index) {
      IndicatorSprite indicator;
      return (indicator = instances[index]).sprite;
   }

   public static void updateAll() {
      for(int i = 0; i < count; ++i) {
         instances[i].updatePosition();
      }

   }

   public static void init(BaseGameCanvas canvas) {
      // A later call keeps the first canvas and the first instances.
      if(instances == null) {
         screen = canvas;
         instances = new IndicatorSprite[4];
      }

   }

   private IndicatorSprite(PlayerSlot slot) {
      this.context = slot;
      this.setup();
   }

   private void setup() {
      Paddle paddle = this.context.getPaddle();
      Dimensions dimensions;
      // Dimensions gets the slot, ten times the size setting (setting 5 gives 50) and the
      // orientation state. Its primary and secondary values size the image, and the other two
      // place the reference pixel.
      int width = (dimensions = new Dimensions(paddle.getSlot(), 10 * Paddle.getSizeSetting(), ControlState.getState())).getPrimary();
      int height = dimensions.getSecondary();
      // The tint is remembered so that command 2 can tell whether a rebuild is needed.
      this.lastTint = this.computeTint();
      this.sprite = new Sprite(GameScreen.createSolidImage(width, height, this.lastTint));
      int refX = dimensions.getTertiary();
      int refY = dimensions.getQuaternary();
      this.sprite.defineReferencePixel(refX, refY);
      screen.requestRepaint();
   }

   private int computeTint() {
      int tint;
      // Inactive slots are black, and active ones are blue outside a session.
      if(this.context.isActive()) {
         if(GameSession.hasPlayers()) {
            tint = colors[this.context.getPlayerId()];
         } else {
            tint = 0xFF;
         }
      } else {
         tint = 0;
      }

      return tint;
   }

   private void updatePosition() {
      ScreenPoint point = this.context.getPaddle().getCentre();
      int x;
      int y;
      // The four branches match the exclusive flags that ControlState.refresh sets, converting the
      // paddle centre into on-screen coordinates.
      if(ControlState.isNormal()) {
         x = point.getScreenX();
         y = point.getScreenY();
      } else if(ControlState.isMirrored()) {
         x = point.getMirroredX();
         y = point.getScreenY();
      } else if(ControlState.isTurnedClockwise()) {
         x = point.getRotatedMirroredX();
         y = point.getRotatedY();
      } else {
         x = point.getRotatedX();
         y = point.getRotatedMirroredY();
      }

      this.sprite.setRefPixelPosition(x, y);
      screen.repaintScreen();
   }

   public final void onChanged(Notifier source, Object event) {
      // Any event that is not an Integer throws ClassCastException here.
      this.handleCommand(((Integer)event).intValue());
   }

   private void handleCommand(int command) {
      IndicatorSprite self;
      switch(command) {
      case 1:
         this.setup();
         break;
      case 2:
         if((self = this).lastTint != self.computeTint()) {
            self.handleCommand(1);
         }
         return;
      case 3:
         break;
      case 4:
         BaseGameCanvas.getInstance().blinkScreen(this.computeTint());
         return;
      case 100:
         this.setup();
         return;
      default:
         return;
      }

      this.updatePosition();
   }
}
