// The eye button beside a password field (views.html.b3.eyePassword) shows or hides the typed password.
$(function () {
  $(document).on('click', '.eye-password', function () {
    var input = $(this).closest('.input-group').find('input');
    var show = input.attr('type') === 'password';
    input.attr('type', show ? 'text' : 'password');
    $(this).find('.glyphicon').toggleClass('glyphicon-eye-open', !show).toggleClass('glyphicon-eye-close', show);
  });
});
